/*
 * Hosts a leaderboard screen: a header run by LeaderboardSwitcherViewBase (tab choice, sort and
 * period radios, the viewer's own rank line and avatar) above a paged list of NdUserRankInfo rows.
 * openLeaderboard and launchLeaderboard put the leaderboard id and uin into message 3002 and open
 * page 109. On first show, onShow consumes that message, wires the switcher to this view, picks a
 * tab and refreshes the ListLoader. The loader then calls requestPage, whose callback feeds rows
 * to the loader, updates the header and keeps extras for the help dialog. A radio change in the
 * switcher calls reload, which resets the header and the empty view and refreshes from the first
 * page.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdRankPageList;
import com.nd.commplatform.entry.NdUserRankInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdLeaderBoardListItem;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;

import java.util.List;

public class LeaderboardSwitcherView extends NdFrameInnerContent implements 
        LeaderboardSwitchCallback, ListCallback {
    
    /**
     * These are the keys under which the leaderboard id and the uin travel in message 3002;
     * loadArguments reads them back with the same keys.
     */
    public static final String KEY_LEADERBOARD_ID = "NdLeaderBoardSwitcherView_LeaderboardId";
    public static final String KEY_UIN = "NdLeaderBoardSwitcherView_Uin";
    
    /**
     * Owns the header controls. requestPage reads its selections for each request, and it calls
     * reload when a selection changes.
     */
    LeaderboardSwitcherViewBase switcher = new LeaderboardSwitcherViewBase();
    ListLoader listController = new ListLoader();
    private PageConfig pageConfig = new PageConfig();
    private String uin;
    private String leaderboardId;
    /**
     * Inflated in createContentView, bound into the switcher by bindCommonViews and returned by
     * inflateHeader, so the switcher's score, rank and avatar views sit in the list header.
     */
    private View headerView;
    private ViewGroup container;
    /**
     * errorView and loadingView are the two tab layouts; each is inflated lazily, at most once, by
     * showErrorView or showLoadingView.
     */
    private View errorView;
    private View loadingView;
    private View tipView;
    ListView listView;

    public LeaderboardSwitcherView(Context context) {
        super(context);
    }
    
    public LeaderboardSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces each row's nickname in place with DateUtils.decorateNickName(uin, nickname) and
     * returns the same page; a null page or null list passes through unchanged.
     */
    private NdRankPageList decorateNickNames(NdRankPageList pageList) {
        if (pageList != null) {
            List list = pageList.getList();
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    NdUserRankInfo info = (NdUserRankInfo) list.get(i);
                    info.setNickName(DateUtils.decorateNickName(info.getUin(), info.getNickName()));
                }
            }
        }
        return pageList;
    }

    public static void openLeaderboard(Context context, String leaderboardId, String uin) {
        MessageBundle bundle = new MessageBundle(3002);
        bundle.put(KEY_LEADERBOARD_ID, leaderboardId);
        bundle.put(KEY_UIN, uin);
        // Builds the same message as launchLeaderboard, but opens the page through the overload
        // that takes a context and -1.
        PageRouter.openPage(context, -1, 109, bundle);
    }
    
    public static void launchLeaderboard(String leaderboardId, String uin) {
        MessageBundle bundle = new MessageBundle(3002);
        bundle.put(KEY_LEADERBOARD_ID, leaderboardId);
        bundle.put(KEY_UIN, uin);
        PageRouter.openPage(109, bundle);
    }
    
    /**
     * Returns PageRouter.isPageActive(); prepare and onShow use it to choose between the first and
     * the second tab.
     */
    private boolean isLoggedIn() {
        return PageRouter.isPageActive();
    }
    
    private void showLoadingView() {
        // Nothing is shown until loadArguments has set leaderboardId, so a prepare call before the
        // first onShow does nothing here.
        if (leaderboardId == null) {
            return;
        }
        // The tab layout is inflated and bound only on the first call; later calls just switch to
        // the tab that is already bound.
        if (loadingView == null) {
            LayoutInflater inflater = (LayoutInflater) super.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            loadingView = inflater.inflate(LayoutIds.leaderboard_first_tab, null);
            switcher.bindFirstTabViews(loadingView);
        }
        switcher.showFirstTab();
    }
    
    private void showErrorView() {
        if (leaderboardId == null) {
            return;
        }
        if (errorView == null) {
            LayoutInflater inflater = (LayoutInflater) super.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            errorView = inflater.inflate(LayoutIds.leaderboard_second_tab, null);
            switcher.bindSecondTabViews(errorView);
        }
        switcher.showSecondTab();
    }
    
    private void loadArguments() {
        // The message is removed even when it was missing; in that case leaderboardId and uin stay
        // null.
        MessageBundle bundle = PageRouter.getMessage(3002);
        if (bundle != null) {
            leaderboardId = (String) bundle.get(KEY_LEADERBOARD_ID);
            uin = (String) bundle.get(KEY_UIN);
        }
        PageRouter.removeMessage(3002);
    }
    
    @Override
    protected View createContentView(LayoutInflater inflater) {
        headerView = inflater.inflate(LayoutIds.leaderboard_header, null);
        return inflater.inflate(LayoutIds.leaderboard_content, null);
    }
    
    @Override
    public NdFrameInnerContent prepare(int bundleId) {
        // Picks the tab again on each prepare; the radios of the shown tab then decide what
        // requestPage asks for.
        if (isLoggedIn()) {
            showLoadingView();
        } else {
            showErrorView();
        }
        return super.prepare(bundleId);
    }

    @Override
    protected void initTitleBar() {
        // The title bar is hidden, and each tab layout provides its own close button.
        showTitleBar = false;
        showBackButton = false;
        showActionButton = false;
        actionButtonText = null;
        actionButtonListener = null;
        showContent = true;
        fullScreen = false;
    }

    @Override
    protected void initContentView(View view) {
        // container holds whichever tab the switcher shows; tipView is made visible by the
        // switcher when the total count is zero.
        container = (ViewGroup) view.findViewById(IdRes.switcher_container);
        listView = (ListView) view.findViewById(IdRes.leaderboard_list);
        tipView = view.findViewById(IdRes.empty_tip);
    }

    @Override
    public void bindEmptyView(View view, int index) {
        // body layout: NdListBlankView
        NdListBlankView blankView = (NdListBlankView) view;
        blankView.setMessage(StringRes.leaderboard_empty);
    }

    @Override
    public void bindLoadMore(View view, int loaded, int totalCount, boolean loading) {
        // body layout: NdListViewFooter
        NdListViewFooter footer = (NdListViewFooter) view;
        footer.setLoading(loading);
    }

    @Override
    public void bindHeader(View view, int index, Object item) {
        // A null page still updates the header, with no rank info and a count of 0. Otherwise the
        // page's getT() entry and its total count are shown.
        NdRankPageList rankPageList = (NdRankPageList) item;
        if (rankPageList == null) {
            switcher.updateRankInfo(index, null, 0);
        } else {
            switcher.updateRankInfo(index, (NdUserRankInfo)rankPageList.getT(), 
                    rankPageList.getTotalCount());
        }
    }
    
    @Override
    public void showLoading(BaseItemHolder holder) {
        LeaderBoardItemHolder itemHolder = (LeaderBoardItemHolder) holder;
        itemHolder.clear();
    }
    
    public void bindRankItem(BaseItemHolder itemHolder, NdUserRankInfo rankInfo) {
        LeaderBoardItemHolder leaderboardItemHolder = (LeaderBoardItemHolder) itemHolder;
        leaderboardItemHolder.bind(rankInfo);
    }
    
    @Override
    public void bindItem(BaseItemHolder itemHolder, Object item) {
        bindRankItem(itemHolder, (NdUserRankInfo)item);
    }
    
    public void openUserProfile(NdUserRankInfo rankInfo, BaseItemHolder itemHolder) {
        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager.isLoggedIn()) {
            ProfileRouter.openProfile(rankInfo.getUin());
        }
    }
    
    @Override
    public void onItemClick(Object item, BaseItemHolder view) {
        openUserProfile((NdUserRankInfo) item, view);
    }
    
    /**
     * The order matters. Arguments are loaded before uin is compared. The owner is set before any
     * radio can call reload. The container, tip view and header views are bound before a tab is
     * shown, because showFirstTab and showSecondTab use them and setButtonsEnabled needs a current
     * tab.
     */
    @Override
    protected void onShow(boolean firstTime, int bundleId) {
        if (firstTime) {
            loadArguments();
            switcher.setOwner(this);
            
            // hide the help button unless a logged-in user views their own board
            AccountManager accountManager = AccountManager.getInstance();
            boolean logedIn = accountManager.isLoggedIn();
            String curUin = accountManager.getLoginUin();
            // Buttons are hidden when nobody is logged in, or when a uin was passed and differs
            // from the login uin; with a null uin and a logged-in viewer they stay visible.
            if (!logedIn || (uin != null && !uin.equals(curUin))) {
                switcher.setButtonsVisible(false);
            }
            
            switcher.setRootContainer(container);
            switcher.setEmptyTipView(tipView);
            switcher.bindCommonViews(headerView);
            // init content
            listController.setHeaderProvider(this);
            // The header provider is set just before init, so the loader can call inflateHeader
            // and bindHeader from the first load.
            listController.init(super.getContext(), listView, this, pageConfig);
            
            // Kept by the switcher for the help dialog.
            switcher.setLeaderboardId(leaderboardId);
            
            if (isLoggedIn()) {
                showLoadingView();
            } else {
                showErrorView();
            }
            // The first request reads the sort and scope from the tab just shown; with no earlier
            // tab these start as self rank and today.
            listController.refresh();
        }
    }

    @Override
    public View inflateEmpty(LayoutInflater inflater) {
        // body layout: NdListBlankView
        return (NdListBlankView) inflater.inflate(LayoutIds.list_blank, null);
    }

    @Override
    public BaseItemHolder createHolder(View view) {
        return new LeaderBoardItemHolder((NdLeaderBoardListItem)view);
    }
    
    /**
     * Reload leaderboard from the beginning
     */
    public void reload() {
        // Extras from an earlier load are dropped; the next response with code 0 and non-null
        // extras sets them again.
        switcher.setExtraInfo((String) null);
        // With no rows loaded yet, the blank view inside the list's empty-view container is put
        // back to state 0 before reloading.
        if (!listController.hasAdapter()) {
            ViewGroup container = (ViewGroup) listView.getEmptyView();
            NdListBlankView emptyView = (NdListBlankView) container.getChildAt(0);
            emptyView.setState(0);
        }
        // Disables the radios and shows the loading text until updateRankInfo enables them again.
        switcher.showEmptyState();
        
        listController.refresh();
    }

    @Override
    public void requestPage(final int initialPageIndex) {
        AccountManager accountManager = AccountManager.getInstance();
        NdCallbackListener listener = new NdCallbackListener() {

            @Override
            public final void callback(int i, Object obj) {
                // decorateNickNames edits the page in place and returns the same object, so
                // updateHeaderAt also receives the decorated names.
                listController.loadPage(this, i, decorateNickNames((NdRankPageList) obj));
                listController.updateHeaderAt(i, (NdRankPageList) obj);
                
                // request failed and nothing has been loaded yet
                if (!listController.hasAdapter() && i != 0) {
                    // The empty view is a container whose first child is the NdListBlankView.
                    ViewGroup parent = (ViewGroup) listView.getEmptyView();
                    NdListBlankView emptyView = (NdListBlankView) parent.getChildAt(0);
                    emptyView.setMessage(StringRes.leaderboard_empty);
                }
                
                NdRankPageList list = (NdRankPageList) obj;
                // Extras are taken only when the code is 0 and the page is non-null; null extras
                // leave the previous value in place.
                if (list != null && i == 0) {
                    String extras = list.getExtras();
                    if (extras != null) {
                        switcher.setExtraInfo(extras);
                    }
                }
            }
        };
        addCallback(listener);
        NdPagination pagination = new NdPagination();
        // The loader's zero-based index becomes the request's one-based index: index 0 asks for
        // page 1.
        pagination.setPageIndex(initialPageIndex + 1);
        pagination.setPageSize(pageConfig.getPageSize());
        // Sort and scope are read from the switcher's current tab at request time, so a reload
        // after a radio change asks for the new selection.
        accountManager.queryPagedRecords(pagination, leaderboardId, uin, switcher.getSelectedSortIndex(), 
                switcher.getSelectedScopeIndex(), super.getContext(), listener);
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
        // Sets the same state 0 that reload sets on the blank view.
        blankView.setState(0);
    }

    @Override
    public View inflateItem(LayoutInflater inflater) {
        return (NdLeaderBoardListItem) inflater.inflate(LayoutIds.leaderboard_list_item, null);
    }

    @Override
    public View inflateHeader(LayoutInflater inflater) {
        // Returns the header inflated in createContentView instead of inflating a new one, so the
        // views bound in the switcher are the ones displayed.
        return headerView;
    }
}
