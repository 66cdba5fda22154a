/*
 * Searches for users by keyword and shows the matches as a paged list driven by ListLoader through
 * the ListCallback methods. A caller picks the search type with saveSearchType, which stores it in
 * router message 3001 and opens the page. onShow reads and consumes that message in
 * readSearchType, sets the title, and initialises the loader without loading anything. Results
 * load only when the title-bar action button is pressed with a new non-blank keyword. The loader
 * then calls requestPage, which sends the input text and searchType to
 * AccountManager.searchFriends and passes the nickname-adjusted page back to the loader; clicking
 * a row opens that user's profile by uin.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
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

public class SearchFriendView extends NdFrameInnerContent implements ListCallback {
    /**
     * Paging driver, initialised in onShow and refreshed only by the action button.
     */
    ListLoader helper = new ListLoader();
    private PageConfig pageState = new PageConfig();
    
    private ListView listView;
    EditText searchInput;
    /**
     * Last keyword searched. initContentView seeds it from the input text, so pressing search on
     * unchanged prefilled text does not trigger a search.
     */
    String lastKeyword = "";
    
    public SearchFriendView(Context context) {
        super(context);
    }

    /**
     * Replaces each entry's nickname with DateUtils.decorateNickName(uin, nickname), mutating the
     * page in place. It returns the same object so the callback can pass it straight to loadPage;
     * a null page or list is returned untouched.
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
    
    /**
     * Keeps the type read earlier, or TYPE_OTHER if none, when no parameter or no type is given.
     * The parameters are cleared only when present.
     */
    private void readSearchType() {
        // searchType holds the request code (1 or 2) from the last show, so it is mapped back
        // here. 1 becomes TYPE_NORMAL, and anything else, including the initial 0, becomes
        // TYPE_OTHER.
        this.searchType = this.searchType == 1 ? TYPE_NORMAL : TYPE_OTHER;
        MessageBundle searchParams = PageRouter
                .getMessage(3001);
        if (searchParams != null) {
            // The stored value is used as is; saveSearchType only stores 0 or 1, so it is always
            // TYPE_NORMAL or TYPE_OTHER.
            Integer type = (Integer) searchParams.get(SEARCH_TYPE_KEY);
            if(type != null) {
                this.searchType = type;
            }
            PageRouter.removeMessage(3001);
        }

        // the search request takes 1 for a normal search and 2 otherwise
        if (this.searchType == TYPE_NORMAL) {
            this.searchType = 1;
        }
        else {
            this.searchType = 2;
        }

        if (2 == this.searchType) {
            title = super.getContext().getString(StringRes.search_other_title);

        } else if (1 == this.searchType) {
            title = super.getContext().getString(StringRes.search_normal_title);
        }
        refreshTitle();
    }
    
    /**
     * Values other than 0 or 1 are ignored and no page is opened. Otherwise the type travels in
     * message 3001 to page 3003.
     */
    public static void saveSearchType(int type) {
        if (type == 0 || type == 1) {
            MessageBundle args = new MessageBundle(3001);
            args.put(SEARCH_TYPE_KEY,
                    Integer.valueOf(type));
            PageRouter.openPage(
                    3003, args);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.search_friend, null, false);
    }

    @Override
    protected void initTitleBar() {
        final Context context = super.getContext();
        
        showTitleBar = true;
        showBackButton = true;
        showActionButton = true;
        actionButtonText = context.getString(StringRes.search_action);
        actionButtonListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                String keyword = searchInput.getText()
                        .toString();
                // Blank or whitespace-only input shows a toast and never reaches the loader.
                if (keyword == null
                        || "".equals(keyword.trim())) {
                    ToastUtil.show(
                            SearchFriendView.this.getContext(), StringRes.search_keyword_empty);
                } else {
                    final String searchKeyword = keyword
                            .trim();
                    // Searching the same trimmed keyword again does nothing, so pressing the
                    // button twice for "bob" issues one refresh. requestPage reads the input text
                    // itself, not this trimmed copy.
                    if (!"".equals(searchKeyword)
                            && !lastKeyword
                                    .equals(searchKeyword)) {
                        helper.refresh();
                        lastKeyword = searchKeyword;
                    }
                }
            }

        };
        showBottomBar = true;
        showBottomBar = false;
    }

    @Override
    protected void initContentView(View view) {
        searchInput = (EditText) view
                .findViewById(IdRes.search_input);
        lastKeyword = searchInput.getText()
                .toString();
        
        listView = (ListView)view.findViewById(IdRes.search_result_list);
        
        view.setBackgroundResource(ColorIds.list_background);
    }

    @Override
    protected void onShow(boolean displayed, int displayMode) {
        if (displayed) {
            readSearchType();
            // No refresh here, so the list stays empty until the action button runs a search.
            helper.init(super.getContext(), this.listView, this, this.pageState);
        }
        
        // These run on every onShow call, displayed or not, so the input always loses focus and
        // the soft keyboard is hidden.
        searchInput.clearFocus();
        PageRouter.hideSoftInput();
    }

    @Override
    public View inflateEmpty(LayoutInflater inflater) {
        return (NdListBlankView) inflater.inflate(LayoutIds.list_blank, null);
    }

    @Override
    public void bindEmptyView(View view, int reason) {

        ((NdListBlankView) view).setMessage(StringRes.search_result_empty);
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
        
        itemView.setBackgroundResource(DrawableIds.user_list_item_background);
        
        return itemView;
    }

    @Override
    public BaseItemHolder createHolder(View rowView) {
        // The binder reads from an NdStrangerUserInfo entry. Checksum, nickname and uin come from
        // its base user info, and the subtitle comes from formatName.
        return new UserItemHolder((NdUserListItem) rowView, new BaseUserInfoBinder(){

            @Override
            public String readCheckSum() {
                return ((NdStrangerUserInfo) data).getBaseUserInfo().getCheckSum();
            }

            @Override
            public void applyText(String checksum) {
                ((NdStrangerUserInfo) data).getBaseUserInfo().setCheckSum(checksum);
            }

            public String formatName() {
                return DateUtils.formatUserName(SearchFriendView.this.getContext(), (NdStrangerUserInfo) data);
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
        // A loader index of 0 sends page 1 in the request.
        int next = pageIndex + 1;
        pagination.setPageIndex(next);
        pagination.setPageSize(pageState.getPageSize());
        // Sends the current input text, untrimmed, not lastKeyword, together with the request code
        // 1 or 2 set by readSearchType.
        accMgr.searchFriends(
                searchInput.getText().toString(), this.searchType, pagination,
                super.getContext(), l);

    }

    private final static String TAG = "NdNormalSearchFriendView";
    /**
     * Key under which saveSearchType stores the type in message 3001.
     */
    public final static String SEARCH_TYPE_KEY = "NormalSearchType";
    /**
     * TYPE_NORMAL and TYPE_OTHER are the caller-facing values. searchType holds them only briefly
     * inside readSearchType before they become request codes 1 and 2.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_OTHER = 1;
    /**
     * After readSearchType this holds 1 (normal) or 2 (other); before the first show it is 0.
     */
    private int searchType;
    
    
}
