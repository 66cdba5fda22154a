/*
 * Shows the dynamics of one user, chosen by the caller, as a paged list. requestByUin puts the
 * uin, nickname and checksum in router message 3015 and opens page 121. onShow reads and removes
 * that message, binds ListLoader, and refreshes only when a uin is known. The loader calls
 * requestPage, which asks AccountManager.loadUserDynamics for that uin's next page. Each reply is
 * stamped with the stored user details, converted by ActivityHelper.translatePage and handed to
 * the loader, whose rows bind through DynamicItemHolder and dispatch on click.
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

public class UinListView extends NdFrameInnerContent implements ListCallback {

    /**
     * Paging driver; onShow initialises it on every display but refreshes it only when uin is set.
     */
    protected ListLoader helper = new ListLoader();

    ListView listView;

    private PageConfig pageState = new PageConfig();

    /**
     * Target user details. readArguments sets them, and they are kept across shows when no new
     * message is present.
     */
    private String uin;
    private String nickName;
    private String checkSum;

    public UinListView(Context context) {
        super(context);
    }

    /**
     * Overwrites each entry's checksum, nickname and uin with the stored user's values, so each
     * row shows that user whatever the server sent. A null page or list does nothing.
     */
    private void fillUserInfo(NdPageList datas) {
        if (datas != null) {
            List<DynamicInfo> list = (List<DynamicInfo>) datas.getList();
            if (list != null) {
                int n = list.size();
                for (int i = 0; i < n; ++i) {
                    DynamicInfo item = list.get(i);
                    item.setChecksum(checkSum);
                    item.setNickName(nickName);
                    item.setUin(uin);
                }
            }
        }
    }

    /**
     * Arguments travel in message 3015 under the same keys readArguments reads.
     */
    public static void requestByUin(String uin, String nickName,
            String checkSum) {
        MessageBundle args = new MessageBundle(3015);
        args.put(UIN_KEY, uin);
        args.put(NAME_KEY, nickName);
        args.put(CHECK_KEY, checkSum);
        PageRouter.openPage(121, args);
    }

    private void readArguments() {
        MessageBundle args = PageRouter.getMessage(3015);

        if (args != null) {
            uin = (String) args.get(UIN_KEY);
            nickName = (String) args.get(NAME_KEY);
            checkSum = (String) args.get(CHECK_KEY);
        }

        // The message is removed whether or not it was found, so a later show without a new
        // request keeps the previous user.
        PageRouter.removeMessage(3015);
    }

    /**
     * Overridable hook for the network call; requestPage(int) builds the pagination and passes the
     * stored uin here.
     */
    protected void requestPage(String uin, NdPagination pagination, Context context,
            NdCallbackListener l) {

        AccountManager accMgr = AccountManager.getInstance();
        accMgr.loadUserDynamics(uin, pagination, context, l);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        listView = (ListView) inflater.inflate(LayoutIds.dynamic_list, null, false);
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
    }

    @Override
    protected void onShow(boolean displayed, int displayMode) {
        if (displayed) {
            // Arguments are read before the loader refreshes because requestPage sends the uin
            // field.
            readArguments();
            helper.init(super.getContext(), listView, this, pageState);

            // If no uin was ever supplied, the loader is initialised but nothing is requested,
            // leaving the list empty.
            if (uin != null) {
                helper.refresh();
            }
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

    @Override
    public void bindItem(BaseItemHolder viewHodler, Object dynamicInfo) {
        // Rows are the ActivityMessage objects produced by translatePage, hence the cast.
        bindActivity(viewHodler, (ActivityMessage) dynamicInfo);
    }

    /**
     * 点击item的响应
     */
    public void dispatchActivity(ActivityMessage activity, BaseItemHolder viewHolder) {
        ActivityHelper.dispatch(activity);
    }

    @Override
    public void onItemClick(Object dynamicInfo, BaseItemHolder viewHolder) {
        dispatchActivity((ActivityMessage) dynamicInfo, viewHolder);
    }


    @Override
    public void requestPage(int pageIndex) {

        NdCallbackListener l = new NdCallbackListener() {
            public void onPageResult(int error, NdPageList pageList) {
                // Entries are stamped before translation so the converted rows carry the user's
                // details.
                fillUserInfo(pageList);
                helper.loadPage(this, error,
                        ActivityHelper.translatePage(pageList, listView.getContext()));
            }

            @Override
            public void callback(int error, Object data) {
                onPageResult(error, (NdPageList) data);
            }
        };
        addCallback(l);

        NdPagination pagination = new NdPagination();
        // A loader index of 0 asks the server for page 1.
        int next = pageIndex + 1;
        pagination.setPageIndex(next);
        pagination.setPageSize(pageState.getPageSize());
        requestPage(uin, pagination,
                super.getContext(), l);

    }

    @Override
    public BaseItemHolder createHolder(View rowView) {
        // Each row view is wrapped with a fresh adapter from ActivityHelper.createAdapter.
        return new DynamicItemHolder((NdUserFangleExtItem) rowView,
                ActivityHelper.createAdapter());
    }

    /**
     * Keys shared by requestByUin and readArguments for message 3015.
     */
    private static final String UIN_KEY = "Uin";
    private static final String NAME_KEY = "Name";
    private static final String CHECK_KEY = "check";
}
