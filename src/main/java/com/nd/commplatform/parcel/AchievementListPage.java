/*
 * Two static openers put a uin and an app id into a bundle under message id 3007 and open page
 * 106. On an autoFill show, restoreArguments consumes that bundle, and ListLoader is then
 * initialised with this page and pageController and refreshed. ListLoader calls requestPage for
 * each page, and the AccountManager query result goes back to it through loadPage. The inflate,
 * createHolder and bind callbacks build each row as an NdUserListItem backed by a ProgressAnimTask
 * whose binder reads fields from the row's achievement. Tapping a row opens AchievementDetailPage
 * with that achievement and this page's uin.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAppAchieveInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdUserListItem;

/**
 * Paged list of achievements for one uin and app id. ListLoader drives paging and calls back
 * here to build, fill and load rows.
 */
public class AchievementListPage extends NdFrameInnerContent implements
        ListCallback {

    /**
     * Holds the paging state; each constructor creates a new one, and onShow configures it.
     */
    ListLoader listHelper;
    private ListView listView;
    /**
     * Supplies the page size used by requestPage and is handed to listHelper.init.
     */
    private PageConfig pageController;

    private String uin;
    /**
     * Starts as the account's app id and is overridden by the bundle's App entry in
     * restoreArguments.
     */
    private int appId;

    private final static String UIN_KEY = "Uin";
    private final static String APP_KEY = "App";

    public AchievementListPage(Context context) {
        super(context);
        this.listHelper = new ListLoader();
        this.pageController = new PageConfig();
        this.appId = AccountManager.getInstance().getAppId();
    }

    public AchievementListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.listHelper = new ListLoader();
        this.pageController = new PageConfig();
        this.appId = AccountManager.getInstance().getAppId();
    }

    /**
     * Same bundle as openAchievementList, but opened through the overload that also takes a
     * context and -1.
     */
    public static void launchAchievementList(Context context, String uin,
            int appId) {
        MessageBundle bundle = new MessageBundle(3007);
        bundle.put(UIN_KEY, uin);
        bundle.put(APP_KEY, appId);
        PageRouter.openPage(context, -1, 106, bundle);
    }

    private void restoreArguments() {
        MessageBundle bundle = PageRouter.getMessage(3007);
        if (bundle != null) {
            uin = (String) bundle.get(UIN_KEY);
            // The int put by the openers is autoboxed, so it comes back as an Integer. A bundle
            // without it falls back to the account's app id, and with no bundle at all uin and
            // appId keep their previous values.
            Integer appId = (Integer) bundle.get(APP_KEY);
            if (appId != null) {
                this.appId = appId.intValue();
            } else {
                this.appId = AccountManager.getInstance().getAppId();
            }
        }
        // Removed unconditionally, so the arguments apply only to the first autoFill show after
        // opening.
        PageRouter.removeMessage(3007);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // The layout's root must itself be a ListView, or the cast throws.
        listView = (ListView) inflater.inflate(LayoutIds.achievement_list, null, false);
        return listView;
    }

    @Override
    protected void initTitleBar() {
        Context context = getContext();
        showTitleBar = true;
        showBackButton = true;
        title = context
                .getString(StringRes.achievement_list_title);
        rightButtonEnabled = false;
        rightButtonText = null;
        rightButtonListener = null;
        showBottomBar = true;
        homeButtonVisible = false;
    }

    /**
     * Nothing to wire here; ListLoader takes over listView in onShow.
     */
    @Override
    protected void initContentView(View view) {
    }

    public static void openAchievementList(String uin, int appId) {
        MessageBundle bundle = new MessageBundle(3007);
        bundle.put(UIN_KEY, uin);
        bundle.put(APP_KEY, appId);
        PageRouter.openPage(106, bundle);
    }

    @Override
    protected void onShow(boolean autoFill, int anim) {
        if (autoFill) {
            // Arguments are restored before init and refresh, so the first requestPage already
            // uses the new uin and appId.
            restoreArguments();
            listHelper.init(getContext(), listView, this, pageController);
            listHelper.refresh();
        }
    }

    @Override
    public void bindEmptyView(View listBlankView, int tipMsgRsId) {
        NdListBlankView blankView = (NdListBlankView) listBlankView;
        // tipMsgRsId is ignored; the blank view always shows the achievement-empty message.
        blankView.setMessage(StringRes.achievement_list_empty);
    }

    @Override
    public void bindLoadMore(View footerView, int loaded, int totalCount, boolean loading) {
        NdListViewFooter footer = (NdListViewFooter) footerView;
        // The footer reflects only the loading flag; the loaded and total counts are not shown.
        footer.setLoading(loading);
    }

    @Override
    public void showLoading(BaseItemHolder holder) {
        // The holder is the ProgressAnimTask that createHolder returns, so the cast holds for rows
        // from this page.
        ProgressAnimTask itemAdapter = (ProgressAnimTask) holder;
        itemAdapter.reset();
        itemAdapter.showLoading();
    }

    public void fillAchievementItem(BaseItemHolder holder, final NdAppAchieveInfo achieve) {
        ProgressAnimTask itemAdapter = (ProgressAnimTask) holder;
        itemAdapter.reset();
        itemAdapter.bind(achieve, false);
    }

    @Override
    public void bindItem(BaseItemHolder itemAdapter, Object item) {
        // Items are NdAppAchieveInfo objects taken from the NdPageList that requestPage fetched.
        NdAppAchieveInfo itemInfo = (NdAppAchieveInfo) item;
        fillAchievementItem(itemAdapter, itemInfo);
    }

    public void onAchievementClick(final NdAppAchieveInfo data,
            BaseItemHolder holder) {
        // Passes this page's uin, which the detail page compares with the login uin to decide
        // whether to offer sharing.
        AchievementDetailPage.openAchievement(data, uin);
    }

    @Override
    public void onItemClick(Object bindGameData, BaseItemHolder itemAdapter) {
        final NdAppAchieveInfo info = (NdAppAchieveInfo) bindGameData;
        onAchievementClick(info, itemAdapter);
    }

    @Override
    public View inflateEmpty(LayoutInflater inflater) {
        NdListBlankView nullView;
        nullView = (NdListBlankView) inflater.inflate(
                LayoutIds.list_blank_view, null);
        return nullView;
    }

    @Override
    public BaseItemHolder createHolder(View itemView) {
        NdUserListItem vItemLayout = (NdUserListItem) itemView;
        // Each accessor casts the binder's data field to the row's NdAppAchieveInfo.
        return new ProgressAnimTask(vItemLayout, new BaseUserInfoBinder() {
            @Override
            public final String readCheckSum() {
                NdAppAchieveInfo data = (NdAppAchieveInfo) this.data;
                return data.getCheckSum();
            }

            @Override
            public final void applyText(String checksum) {
                // Writes the checksum back onto the data, so later icon loads for it pass the new
                // value.
                NdAppAchieveInfo data = (NdAppAchieveInfo) this.data;
                data.setCheckSum(checksum);
            }

            public final String getItemDescription() {
                NdAppAchieveInfo data = (NdAppAchieveInfo) this.data;
                return data.getDescription();
            }

            @Override
            public final String readTitle() {
                NdAppAchieveInfo data = (NdAppAchieveInfo) this.data;
                return data.getAchievementName();
            }

            @Override
            public final String readIconUrl() {
                // The achievement id is used as the icon key, just as
                // AchievementDetailPage.loadIcon uses it.
                NdAppAchieveInfo data = (NdAppAchieveInfo) this.data;
                return data.getAchievementId();
            }

            @Override
            public final CharSequence readSubtitle() {
                // The subtitle is the achievement description.
                return getItemDescription();
            }
        });
    }

    @Override
    public void requestPage(int pageIndex) {
        AccountManager accountManager = AccountManager.getInstance();
        NdCallbackListener callback = new NdCallbackListener() {
            @Override
            public final void callback(int what, Object obj) {
                NdPageList list = (NdPageList) obj;
                // The callback itself, the result code and the list are all passed on, so
                // ListLoader handles both success and failure.
                listHelper.loadPage(this, what, list);
            }
        };

        addCallback(callback);
        NdPagination pagination = new NdPagination();
        // ListLoader counts pages from 0 and the service counts from 1; index 0 requests page
        // 1.
        pagination.setPageIndex(pageIndex + 1);
        // The page size comes from pageController; for example, index 2 with a size of 20 asks for
        // service page 3 of 20 records.
        pagination.setPageSize(pageController.getPageSize());
        accountManager.queryRecords(pagination, appId, uin, getContext(), callback);
    }

    @Override
    public View inflateLoadMore(LayoutInflater inflater) {
        NdListViewFooter nullView = (NdListViewFooter) inflater.inflate(
                LayoutIds.list_footer, null);
        return nullView;
    }

    @Override
    public void showEmpty(View blankView) {
        NdListBlankView nullView = (NdListBlankView) blankView;
        // Only the background colour is set here; the message is set in bindEmptyView.
        nullView.setBackgroundColorRes(ColorIds.list_blank_background);
    }

    @Override
    public View inflateItem(LayoutInflater inflater) {
        NdUserListItem view = (NdUserListItem) inflater.inflate(
                LayoutIds.user_list_item, null);
        return view;
    }

}
