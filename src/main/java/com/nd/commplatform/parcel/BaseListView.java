/*
 * Wraps a ListView, inflated from a layout, in a RelativeLayout and lets a ListLoader page data
 * into it. The constructor creates the loader and its page config and adds the list.
 * bindListCallback then initialises the loader with the list, a subclass's callback and the shared
 * config, and starts the first refresh. After that, reload refreshes again and release frees the
 * loader.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * RelativeLayout holding a full-size ListView that a ListLoader drives. Subclasses supply the
 * callback through bindListCallback.
 */
public class BaseListView extends RelativeLayout {
    protected ListLoader listHelper;
    private ListView listView;
    protected NdFrameInnerContent owner;
    protected PageConfig pageState;

    public BaseListView(Context context) {
        super(context);
        this.listHelper = new ListLoader();
        this.pageState = new PageConfig();
        initListView();
    }

    private void initListView() {
        this.listView = (ListView) ((LayoutInflater) super.getContext().getSystemService("layout_inflater")).inflate(LayoutIds.listView, null);
        // -1 is MATCH_PARENT in both directions, so the list fills this layout.
        addView(this.listView, new ViewGroup.LayoutParams(-1, -1));
    }

    public final void bindListCallback(ListCallback callback) {
        this.listHelper.init(getContext(), this.listView, callback, this.pageState);
        this.listHelper.refresh();
    }

    public final void release() {
        if (this.listHelper != null) {
            this.listHelper.release();
        }
    }

    public void setOwner(NdFrameInnerContent owner) {
        this.owner = owner;
    }

    public final void reload() {
        if (this.listHelper != null) {
            this.listHelper.refresh();
        }
    }
}
