/*
 * Shows the dynamics feed as a paged list, with ListLoader running the paging through the
 * ListCallback methods here. Each time the view is displayed, onShow binds the loader to the list
 * view and refreshes it. The loader then calls requestPage, which asks AccountManager.loadDynamics
 * for the next page. Each reply gets friend checksums and display names filled in, is converted by
 * ActivityHelper.translatePage into rows, and goes back to the loader. This class inflates those
 * rows, binds them through DynamicItemHolder and dispatches them on click.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.DynamicInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdUserFangleExtItem;

import java.util.List;

public class DynamicListView extends NdFrameInnerContent implements ListCallback {
    /**
     * Paging driver. onShow initialises it with this view as the callback and pageState for page
     * sizing before each refresh, and the page callback feeds replies back through loadPage.
     */
    protected ListLoader helper = new ListLoader();
    /**
     * Supplies the page size sent with every request.
     */
    private PageConfig pageState = new PageConfig();
    ListView listView;

    public DynamicListView(Context context) {
        super(context);
    }
    
    /**
     * Opens router page 120 with no arguments.
     */
    public static void requestDynamics() {
        PageRouter.openPage(120, null);
    }

    /**
     * Mutates the page in place. For each entry whose uin matches a friend known to
     * AccountManager, it copies that friend's checksum and, when the friend's display name is not
     * blank, uses it as the nickname. Entries from non-friends keep what the server sent, and a
     * null page or list does nothing.
     */
    private static void resolveDynamics(NdPageList dynamics) {
        if (dynamics != null) {
            List<DynamicInfo> list = (List<DynamicInfo>) dynamics.getList();
            if (list != null) {
                int n = list.size();
                AccountManager accMgr = AccountManager.getInstance();
                for (int i = 0; i < n; ++i) {
                    DynamicInfo item = list.get(i);
                    FriendInfo friend = accMgr.getFriend(item.getUin());
                    if (friend != null) {
                        item.setChecksum(friend.getCheckSum());
                        
                        String name = friend.getDisplayName();
                        // Blank display names are skipped, so a friend named " " leaves the server
                        // nickname in place.
                        if ((name != null)
                                && !name.trim().equals("")) {
                            item.setNickName(name);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Overridable hook for the network call; requestPage(int) builds the pagination and delegates
     * here.
     */
    protected void requestPage(NdPagination pagination, Context context, NdCallbackListener l) {
        AccountManager accMgr = AccountManager.getInstance();
        accMgr.loadDynamics(pagination,
                context, l);
    }
    
    @Override
    protected View createContentView(LayoutInflater inflater) {
        listView = (ListView) inflater.inflate(
                LayoutIds.dynamic_list, null, false);
        return listView;
    }
    
    @Override
    protected void initTitleBar() {
        final Context context = super.getContext();
        
        showTitleBar = true;
        showBackButton = true;
        title = context.getString(StringRes.dynamic_list_title);
        showActionButton = false;
        actionButtonText = null;
        actionButtonListener = null;
        
        showBottomBar = true;
        showBottomBar = false;
    }
    
    @Override
    protected void initContentView(View view) {
        //do nothing
    }

    @Override
    protected void onShow(boolean displayed, int displayMode) {
        if (displayed) {
            // Re-initialised and refreshed on every display, so the list is fetched again each
            // time the view is shown.
            helper.init(super.getContext(), listView, this, pageState);

            helper.refresh();
        }
    }

    @Override
    public View inflateEmpty(LayoutInflater inflater) {
        return (NdListBlankView) inflater.inflate(LayoutIds.list_blank, null);
    }
    
    @Override
    public void bindEmptyView(View view, int reason) {
        ((NdListBlankView) view).setMessage(StringRes.dynamic_list_empty);
    }

    /**
     * ListCallback implementation
     */

    @Override
    public void showEmpty(View view) {
        ((NdListBlankView) view).setBackgroundColorRes(ColorIds.blank_view_color);
    }

    @Override
    public View inflateLoadMore(LayoutInflater inflater) {
        return (NdListViewFooter) inflater.inflate(LayoutIds.list_footer, null);
    }

    @Override
    public void bindLoadMore(View footer, int loaded, int totalCount, boolean loading) {

        NdListViewFooter tmp = (NdListViewFooter) footer;
        tmp.setLoading(loading);
    }

    @Override
    public View inflateItem(LayoutInflater inflater) {
        return (NdUserFangleExtItem) inflater.inflate(LayoutIds.user_fangle_ext_item, null);
    }

    @Override
    public void showLoading(BaseItemHolder data) {
        ((DynamicItemHolder) data).clear();
    }
    
    public void bindActivity(BaseItemHolder viewHodler, ActivityMessage dynamicInfo) {
        ((DynamicItemHolder) viewHodler).bind(dynamicInfo);
    }

    /**
     * Rows are the ActivityMessage objects produced by translatePage in requestPage, hence the
     * cast.
     */
    @Override
    public void bindItem(BaseItemHolder viewHodler,
            Object dynamicInfo) {
        bindActivity(viewHodler, (ActivityMessage) dynamicInfo);
    }
    
    public void dispatchActivity(ActivityMessage dynamicInfo,
            BaseItemHolder viewHolder) {
        // Hands the clicked message to ActivityHelper.dispatch, which decides what the click does.
        ActivityHelper.dispatch(dynamicInfo);
    }

    @Override
    public void onItemClick(Object dynamicInfo,
            BaseItemHolder viewHolder) {
        dispatchActivity((ActivityMessage) dynamicInfo, viewHolder);
    }

    @Override
    public void requestPage(int pageIndex) {

        NdCallbackListener l = new NdCallbackListener() {
            public void onPageResult(int error, NdPageList pageList) {
                // Friend data is merged before translation so the converted rows carry the
                // resolved names and checksums. The listener itself is passed to loadPage along
                // with the error code.
                resolveDynamics(pageList);
                helper.loadPage(this, error, ActivityHelper.translatePage(pageList, listView.getContext()));
            }

            @Override
            public void callback(int error, Object data) {
                onPageResult(error, (NdPageList) data);
            }
        };
        addCallback(l);

        NdPagination pagination = new NdPagination();
        // The request uses pageIndex + 1, so a loader index of 0 asks the server for page 1.
        int next = pageIndex + 1;
        pagination.setPageIndex(next);
        pagination.setPageSize(pageState.getPageSize());
        requestPage(pagination,
                super.getContext(), l);

    }

    @Override
    public BaseItemHolder createHolder(View rowView) {
        // Each row view is wrapped with a fresh adapter from ActivityHelper.createAdapter.
        return new DynamicItemHolder((NdUserFangleExtItem) rowView,
                ActivityHelper.createAdapter());
    }
}
