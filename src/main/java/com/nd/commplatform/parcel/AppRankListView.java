/*
 * Shows a paged list of users for one app id, and when an account is logged in a tap on a row
 * opens that user's profile. openAppRankList stores the app id in message 118 and opens page 105.
 * loadArguments, run from initTitleBar, reads that message and removes it. On first show the
 * ListLoader is set up with this view as its callback and refreshed; it then calls requestPage,
 * which fetches a stranger page and hands the result, with nicknames decorated, back through
 * loadPage. The other callbacks inflate and bind the rows, the footer and the blank view.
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

public class AppRankListView extends NdFrameInnerContent implements ListCallback {
    
    /**
     * Drives paging: it calls back into this class through ListCallback and receives each fetched
     * page from the requestPage callback.
     */
    ListLoader listController = new ListLoader();
    private PageConfig pageConfig = new PageConfig();
    private ListView listView;
    /**
     * Stays zero until loadArguments finds message 118; while it is zero, requestPage sends
     * nothing.
     */
    private int appId;
    
    public AppRankListView(Context context) {
        super(context);
    }
    
    public AppRankListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rewrites each entry's nickname in place with DateUtils.decorateNickName(uin, nickname) and
     * returns the same page object. A null page or a null inner list comes back unchanged. Every
     * element must be an NdStrangerUserInfo, or the cast throws ClassCastException.
     */
    private NdPageList decorateNickNames(NdPageList pageList) {
        if (pageList != null) {
            List list = pageList.getList();
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    NdStrangerUserInfo info = (NdStrangerUserInfo) list.get(i);
                    info.getBaseUserInfo().setNickName(
                            DateUtils.decorateNickName(info.getBaseUserInfo().getUin(), 
                                    info.getBaseUserInfo().getNickName()));
                }
            }
        }
        return pageList;
    }
    
    private void loadArguments() {
        // The message is removed whether or not it was found, so the argument is read only once;
        // if the bundle is absent, appId stays zero.
        MessageBundle bundle = PageRouter.getMessage(118);
        if (bundle != null) {
            appId = (Integer) bundle.get("appId");
        }
        PageRouter.removeMessage(118);
    }
    
    /**
     * Pairs with loadArguments: both use message id 118 and the key "appId".
     */
    public static void openAppRankList(int appId) {
        MessageBundle bundle = new MessageBundle(118);
        
        bundle.put("appId", Integer.valueOf(appId));
        PageRouter.openPage(105, bundle); 
    }
    
    @Override
    protected View createContentView(LayoutInflater inflater) {
        listView = (ListView) inflater.inflate(LayoutIds.user_list, null, false);
        return listView;
    }
    
    @Override
    protected void initTitleBar() {        
        Context context = super.getContext();        
        showTitleBar = true;        
        showBackButton = true;
        title = context.getString(StringRes.app_players_title);        
        showActionButton = false;        
        actionButtonText = null;        
        actionButtonListener = null;        
        showContent = true;        
        fullScreen = false;
        
        // Reads the app id during title-bar setup; requestPage depends on appId having been set
        // here.
        loadArguments();
    }
    
    @Override
    protected void initContentView(View view) {}
    
    @Override
    public void bindEmptyView(View view, int index) {
        // body layout: NdListBlankView
        NdListBlankView blankView = (NdListBlankView) view;
        blankView.setMessage(StringRes.app_players_empty);
    }

    @Override
    public void bindLoadMore(View view, int loaded, int totalCount, boolean loading) {
        // body layout: NdListViewFooter
        NdListViewFooter footer = (NdListViewFooter) view;
        footer.setLoading(loading);
    }

    @Override
    public void showLoading(BaseItemHolder holder) {
        // ItemView of type NdUserListItem
        UserItemHolder itemHolder = (UserItemHolder) holder;
        // reset comes before showLoading so a recycled holder drops what it showed for an earlier
        // row.
        itemHolder.reset();
        itemHolder.showLoading();
    }
    
    public void bindStrangerItem(BaseItemHolder itemHolder, NdStrangerUserInfo strangerInfo) {
        // ItemView of type NdUserListItem
        UserItemHolder userItemHolder = (UserItemHolder) itemHolder;
        userItemHolder.reset();
        userItemHolder.bind(strangerInfo);
    }
    
    @Override
    public void bindItem(BaseItemHolder holder, Object item) {
        bindStrangerItem(holder, (NdStrangerUserInfo)item);
    }
    
    /**
     * Does nothing when no account is logged in; otherwise it opens the profile by the user's uin.
     */
    public void openUserProfile(NdStrangerUserInfo strangerInfo, BaseItemHolder itemHolder) {
        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager.isLoggedIn()) {
            ProfileRouter.openProfile(strangerInfo.getBaseUserInfo().getUin());
        }
    }
    
    @Override
    public void onItemClick(Object item, BaseItemHolder view) {
        openUserProfile((NdStrangerUserInfo) item, view);
    }
    
    @Override
    protected void onShow(boolean firstTime, int bundleId) {
        // Only the first showing sets up and refreshes the loader; later showings keep the list as
        // it was loaded.
        if (firstTime) {
            // init content
            listController.init(super.getContext(), listView, this, pageConfig);
            listController.refresh();
        }
    }

    @Override
    public View inflateEmpty(LayoutInflater inflater) {
        // body layout: NdListBlankView
        return (NdListBlankView) inflater.inflate(LayoutIds.list_blank, null);
    }

    @Override
    public View inflateLoadMore(LayoutInflater inflater) {
        // body layout: NdListViewFooter
        return (NdListViewFooter) inflater.inflate(LayoutIds.list_footer, null);
    }

    @Override
    public void showEmpty(View view) {
        // body layout: NdListBlankView
        NdListBlankView blankView = (NdListBlankView) view;
        blankView.setMessageColor(ColorIds.list_blank_tint);
    }

    @Override
    public View inflateItem(LayoutInflater inflater) {
        // body layout: NdUserListItem
        return (NdUserListItem) inflater.inflate(LayoutIds.user_list_item, null);
    }
    
    @Override
    public BaseItemHolder createHolder(View view) {
        NdUserListItem itemView = (NdUserListItem) view;
        // Each binder method casts the row's data to NdStrangerUserInfo, so every item bound to
        // this holder must be of that type.
        return new UserItemHolder(itemView, new BaseUserInfoBinder() {

            @Override
            public final String readCheckSum() {
                return ((NdStrangerUserInfo)data).getBaseUserInfo().getCheckSum();
            }

            public final String getDecoratedNickName() {
                return DateUtils.formatUserName(AppRankListView.this.getContext(), 
                        (NdStrangerUserInfo)data);
            }

            @Override
            public final String readTitle() {
                return ((NdStrangerUserInfo)data).getBaseUserInfo().getNickName();
            }

            @Override
            public final String readIconUrl() {
                // Returns the user's uin as the icon key.
                return ((NdStrangerUserInfo)data).getBaseUserInfo().getUin();
            }

            // Stores the given value as the user's checksum on the record.
            @Override
            public final void applyText(String checkSum) {
                ((NdStrangerUserInfo)data).getBaseUserInfo().setCheckSum(checkSum);
            }

            // The subtitle comes from DateUtils.formatUserName applied to the context and the
            // whole record, not from the raw nickname.
            @Override
            public final CharSequence readSubtitle() {
                return getDecoratedNickName();
            }
            
        });
    }

    @Override
    public void requestPage(final int initialPageIndex) {
        // No app id was passed in, so no request is made and the list stays as it is.
        if (appId == 0) {
            return;
        }

        AccountManager accountManager = AccountManager.getInstance();
        NdCallbackListener listener = new NdCallbackListener() {

            @Override
            public final void callback(int i, Object obj) {
                // Nicknames are decorated before the loader sees the rows; the callback's code is
                // passed through to loadPage unchanged.
                listController.loadPage(this, i, decorateNickNames((NdPageList) obj));
            }
            
        };
        NdPagination pagination = new NdPagination();
        // The loader counts pages from zero and the request counts from one, so loader page 0 asks
        // for page 1.
        pagination.setPageIndex(initialPageIndex + 1);
        pagination.setPageSize(pageConfig.getPageSize());
        addCallback(listener);
        accountManager.fetchStrangerPage(appId, pagination, super.getContext(), listener);
    }

}
