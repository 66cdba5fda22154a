/*
 * Shows paged results of an advanced user search. startSearch stores the condition in a PageRouter
 * message and opens the page. onShow reads and removes that message, initializes the ListLoader
 * with this view as its ListCallback, and refreshes when a condition has arrived. The loader then
 * calls back here for page requests, empty and footer views, row holders and taps. requestPage
 * asks AccountManager.searchUsers for a page, and PageLoadListener feeds the result back into the
 * loader.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.entry.NdAdvanceSearch;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdUserListItem;

import java.util.List;

public class SearchResultView extends
		NdFrameInnerContent implements
		ListCallback {
	
	/**
	 * This is the key of the condition inside the message bundle; startSearch and loadCondition
	 * must use the same one.
	 */
	private static final String CONDITION_KEY = "Condition_Key";

	private ListView listView;
	
	/**
	 * The loader is package-visible so PageLoadListener can pass loaded pages to it.
	 */
	ListLoader adapter = new ListLoader();
	private PageConfig pageConfig = new PageConfig();
	
	/**
	 * Holds the search parameters read from the router message; the list refreshes only when this
	 * is non-null.
	 */
	private NdAdvanceSearch condition = null;
	
	public SearchResultView(Context context) {
		super(context);
	}

	public SearchResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	/**
	 * Rewrites each entry's nickname in place through DateUtils.decorateNickName using its uin,
	 * and returns the same page; a null page or null list passes through unchanged.
	 */
	NdPageList fillNickNames(NdPageList pageList) {
		if (pageList != null) {
			List strangerList = pageList.getList();
			if (strangerList != null) {
				int size = strangerList.size();
				for (int i = 0; i < size; i++) {
					NdStrangerUserInfo info = (NdStrangerUserInfo) strangerList.get(i);
					String newNickName = DateUtils.decorateNickName(info.getBaseUserInfo().getUin(), info
							.getBaseUserInfo().getNickName());
					info.getBaseUserInfo().setNickName(newNickName);
				}
			}
		}
		return pageList;
	}
	
	public static void startSearch(NdAdvanceSearch condition) {
		// The message id used here must match the one loadCondition reads.
		MessageBundle msgBundle = new MessageBundle(3012);
		msgBundle.put(CONDITION_KEY, condition);
		PageRouter.openPage(3006, msgBundle);
	}	

	private void loadCondition() {
		MessageBundle msgBundle = PageRouter.getMessage(3012);
		if (msgBundle != null) {
			this.condition = (NdAdvanceSearch) msgBundle.get(CONDITION_KEY);
		}
		// The message is removed after reading, so it is consumed once; when no message is
		// present, condition keeps its previous value.
		PageRouter.removeMessage(3012);
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater) {
		// The inflated ListView is both the content view and the list the adapter is bound to in
		// onShow.
		listView = (ListView)inflater.inflate(LayoutIds.listView,
				null, false);
		return listView;
	}

	@Override
	protected void initTitleBar() {
		Context context = super.getContext();
		showTitleBar = true;
		showBackButton = true;
		title = context.getString(StringRes.advancedSearch);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showBottomBar = true;
		cacheable = false;
	}

	@Override
	protected void initContentView(View contentView) {
		this.setBackgroundResource(ColorIds.list_background);
	}
	
	@Override
	public void bindEmptyView(View v, int pageIndex) {
		((NdListBlankView) v).setMessage(StringRes.noSearchResult);
	}

	@Override
	public void requestPage(int pageIndex) {
		AccountManager accountManager = AccountManager.getInstance();
		// A new listener is created for each request and passed to addCallback before the search
		// starts.
		PageLoadListener loadListener = new PageLoadListener(this);
		addCallback(loadListener);

		NdPagination pagination = new NdPagination();
		// The loader counts pages from 0 and the request counts from 1, so loader page 0 asks for
		// page 1.
		pagination.setPageIndex(pageIndex + 1);
		pagination.setPageSize(pageConfig.getPageSize());
		accountManager.searchUsers(condition, pagination, super.getContext(), loadListener);
	}

	@Override
	public void bindLoadMore(View v, int loaded, int totalCount, boolean loading) {
		((NdListViewFooter) v).setLoading(loading);
	}

	@Override
	public void showEmpty(View v) {
		((NdListBlankView) v).setState(0);
	}

	@Override
	public View inflateEmpty(LayoutInflater inflater) {
		return (NdListBlankView) inflater.inflate(LayoutIds.list_blank, null);
	}

	@Override
	public View inflateLoadMore(LayoutInflater inflater) {
		return (NdListViewFooter) inflater.inflate(LayoutIds.list_footer,
				null);
	}

	@Override
	public View inflateItem(LayoutInflater inflater) {
		NdUserListItem listItem = (NdUserListItem) inflater.inflate(LayoutIds.user_list_item, null);
		listItem.setBackgroundResource(DrawableIds.listItemBackground);
		return listItem;
	}

	@Override
	public BaseItemHolder createHolder(View item) {
		// Each row gets its own StrangerInfoBinder, which reads from this view's context.
		UserItemHolder itemHolder = new UserItemHolder((NdUserListItem)item, new StrangerInfoBinder(this));
		return itemHolder;
	}

	@Override
	public void showLoading(BaseItemHolder itemHolder) {
		UserItemHolder userItemHolder = (UserItemHolder) itemHolder;
		// While a row waits for its data, its holder is reset.
		userItemHolder.reset();
	}

	public void bindUser(BaseItemHolder itemHolder, NdStrangerUserInfo strangerInfo) {
		UserItemHolder userItemHolder = (UserItemHolder) itemHolder;
		userItemHolder.bind(strangerInfo);
	}

	@Override
	public void bindItem(BaseItemHolder itemHolder, Object item) {
		bindUser(itemHolder, (NdStrangerUserInfo) item);
	}
	
	public void openUserProfile(NdStrangerUserInfo userInfo, BaseItemHolder mItemHolder) {
		// Opens the profile by the tapped user's uin; the holder is not used.
		ProfileRouter.openProfile(userInfo.getBaseUserInfo().getUin());
	}

	@Override
	public void onItemClick(Object item, BaseItemHolder mItemHolder) {
		openUserProfile((NdStrangerUserInfo)item, mItemHolder);
	}

	@Override
	protected void onShow(boolean visible, int animate) {
		if (visible) {
			loadCondition();
			
			// init runs on every show, but refresh runs only when a condition is available, so a
			// show without one makes no search request.
			adapter.init(super.getContext(), listView, this, pageConfig);
			
			if (condition != null) {
			    adapter.refresh();
			}
		}
	}
}
