package com.nd.commplatform.uap.widget;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The rows of an NdNonScrollListView: one view of the layout per item, made and filled by the
 * item adapter.
 */
public class NdNonScrollListAdapter {

	/** Makes a row's holder and fills it with an item. */
	public static interface NdNonScrollListItemAdapter {
		Object createHolder(View view);

		void bindHolder(Object holder, Object item);
	}

	private final Context context;
	private final List items;
	private final int layoutId;
	private final NdNonScrollListItemAdapter itemAdapter;
	private NdNonScrollListView listView;

	public NdNonScrollListAdapter(Context context, List items, int layoutId, NdNonScrollListItemAdapter itemAdapter) {
		this.context = context;
		this.items = items;
		this.layoutId = layoutId;
		this.itemAdapter = itemAdapter;
	}

	void attach(NdNonScrollListView listView) {
		this.listView = listView;
		notifyDataSetChanged();
	}

	/** Makes the rows again from the items. */
	public void notifyDataSetChanged() {
		if (listView == null) {
			return;
		}
		listView.removeAllViews();
		for (Object item : items) {
			View row = LayoutInflater.from(context).inflate(layoutId, listView, false);
			Object holder = itemAdapter.createHolder(row);
			itemAdapter.bindHolder(holder, item);
			listView.addView(row);
		}
	}
}
