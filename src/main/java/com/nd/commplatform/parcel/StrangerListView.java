/*
 * Lists strangers returned by AccountManager.loadStrangers, page by page. Every time the view is
 * displayed, onShow binds ListLoader to the list view, with this class as callback and pageState
 * for page size, and refreshes. The loader then calls requestPage, which asks
 * AccountManager.loadStrangers for the next page. Replies pass through resolveNicknames before
 * reaching loader.loadPage. Each row is bound through a UserItemHolder whose binder reads the
 * stranger's base user info, and tapping a row opens that user's profile by uin.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdUserListItem;

import java.util.List;

/**
 * Paged list of strangers. ListLoader drives the paging, and this class supplies the rows,
 * blank view and footer, and sends each page request.
 */
public class StrangerListView extends NdFrameInnerContent implements ListCallback {
    /**
     * Paging driver, re-initialised and refreshed in onShow and fed by the page callback.
     */
    ListLoader helper = new ListLoader();
    private ListView listView;
    /**
     * Supplies the page size sent with each request.
     */
    private PageConfig pageState = new PageConfig();
    
    public StrangerListView(Context context) {
        super(context);
    }

    /**
     * Constructor taking attributes, used when the view is inflated from XML.
     */
    public StrangerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Replaces each entry's nickname with DateUtils.decorateNickName(uin, nickname) in place. It
     * returns the same page so it can be passed straight to loadPage; a null page or list comes
     * back untouched.
     */
    private NdPageList resolveNicknames(NdPageList nameList) {
        if (nameList != null) {
            List<NdStrangerUserInfo> list =
                    (List<NdStrangerUserInfo>) nameList.getList();
            if (list != null) {
                int n = list.size();
                for (int i = 0; i < n; ++i) {
                    NdStrangerUserInfo userInfo = list.get(i);
                    userInfo.getBaseUserInfo().setNickName(
                            DateUtils.decorateNickName(userInfo.getBaseUserInfo().getUin(), 
                                    userInfo.getBaseUserInfo().getNickName()));
                }
            }
        }
        
        return nameList;
    }
    
    public static void requestStrangers() {
        // Opens router page 3002 with no arguments.
        PageRouter.openPage(3002, null);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        listView = (ListView) inflater.inflate(
                LayoutIds.stranger_list, null, false);
        return listView;
    }

    @Override
    protected void initTitleBar() {
        showTitleBar = true;
        showBackButton = true;
        title = super.getContext().getString(StringRes.stranger_list_title);
        showActionButton = false;
        actionButtonText = null;
        actionButtonListener = null;

        showBottomBar = true;
        showBottomBar = false;
    }

    @Override
    protected void initContentView(View view) {
        // The background is set on this frame, not on the list view.
        setBackgroundResource(ColorIds.list_background);
    }

    @Override
    protected void onShow(boolean displayed, int displayMode) {
        if (displayed) {
            // Re-bound and refreshed on every display, so the list is fetched again each time it
            // is shown.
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
        ((NdListBlankView) view).setMessage(StringRes.stranger_list_empty);
    }

    @Override
    public void showEmpty(View view) {
        ((NdListBlankView) view).setBackgroundColorRes(0);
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
        NdUserListItem itemView = (NdUserListItem) inflater.inflate(
                LayoutIds.user_list_item, null);
        
        // Each row gets user_list_item_background before the loader uses it.
        itemView.setBackgroundResource(DrawableIds.user_list_item_background);
        
        return itemView;
    }

    @Override
    public BaseItemHolder createHolder(View rowView) {
        // Checksum, nickname and uin are read from the base user info, and the subtitle is built
        // by DateUtils.formatUserName.
        return new UserItemHolder((NdUserListItem) rowView, new BaseUserInfoBinder(){

            @Override
            public String readCheckSum() {
                // Every binder method casts data to NdStrangerUserInfo, so this holder only works
                // with pages of stranger entries.
                return ((NdStrangerUserInfo) data).getBaseUserInfo().getCheckSum();
            }

            @Override
            public void applyText(String checksum) {
                ((NdStrangerUserInfo) data).getBaseUserInfo().setCheckSum(checksum);
            }

            public String formatName() {
                return DateUtils.formatUserName(StrangerListView.this.getContext(), (NdStrangerUserInfo) data);
            }

            @Override
            public String readTitle() {
                return ((NdStrangerUserInfo) data).getBaseUserInfo().getNickName();
            }

            @Override
            public String readIconUrl() {
                // Returns the uin, which the holder receives as the icon reference.
                return ((NdStrangerUserInfo) data).getBaseUserInfo().getUin();
            }

            @Override
            public CharSequence readSubtitle() {
                return formatName();
            }
        });
    }

    @Override
    public void showLoading(BaseItemHolder data) {
        ((UserItemHolder) data).reset();
    }
    
    public void bindStranger(BaseItemHolder viewHodler, NdStrangerUserInfo info) {
        ((UserItemHolder) viewHodler).bind(info);
    }

    @Override
    public void bindItem(BaseItemHolder viewHolder, 
            Object baseUserInfo) {
        bindStranger(viewHolder, (NdStrangerUserInfo) baseUserInfo);
    }
    
    /**
     * 打开用户的个人信息页面
     */
    public void openStrangerProfile(NdStrangerUserInfo info,
            BaseItemHolder viewHolder) {
        // Opens the profile by the entry's base-user uin.
        ProfileRouter.openProfile(info.getBaseUserInfo().getUin());
    }

    @Override
    public void onItemClick(Object strangerUserInfo,
            BaseItemHolder viewHolder) {
        openStrangerProfile((NdStrangerUserInfo) strangerUserInfo, viewHolder);
    }

    @Override
    public void requestPage(int pageIndex) {
        
        AccountManager accMgr = AccountManager.getInstance();
        NdCallbackListener l = new NdCallbackListener() {
            public void onPageResult(int error, NdPageList pageList) {
                // Nicknames are rewritten before the page reaches the loader, so bound rows show
                // the decorated names.
                helper.loadPage(this, error, resolveNicknames(pageList));
            }

            @Override
            public void callback(int error, Object data) {
                onPageResult(error, (NdPageList) data);
            }
        };
        addCallback(l);

        NdPagination pagination = new NdPagination();
        // A loader index of 0 becomes page 1 in the request.
        int next = pageIndex + 1;
        pagination.setPageIndex(next);
        pagination.setPageSize(pageState.getPageSize());
        accMgr.loadStrangers(pagination,
                super.getContext(), l);

    }

}
