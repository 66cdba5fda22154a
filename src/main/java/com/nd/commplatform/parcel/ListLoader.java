/*
 * Drives a paged ListView, keeping its adapter, header, load-more footer and empty view in step
 * with a PageDataWrapper. init stores the list, callback and wrapper and registers itself as the
 * wrapper's listener; refresh clears the data and asks the callback for page 0. Fetched pages come
 * in through loadPage, which stores them in the wrapper; the wrapper then calls
 * onPageStatusChanged, which sets the adapter on first data and notifies it afterwards. The
 * loading flag, shared with the footer's click and scroll listeners, stops a second load-more
 * request while one is running.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.commplatform.NdCallbackListener;

import java.util.ArrayList;

public class ListLoader implements View.OnClickListener, PageListener {
	private static final String TAG = "NdListAdapter<K, V>";

	/**
	 * Created lazily on the first page status change and null until then, which hasAdapter
	 * reports.
	 */
	private ArrayAdapter adapter;

	ListView listView;
	Context context;
	PageDataWrapper dataWrapper;
	ListCallback viewFactory;

	private View headerView;
	private View emptyView;

	/**
	 * Inflated once by addFooter; footerAdded tracks whether it is attached, since refreshFooter
	 * removes it once every item is loaded.
	 */
	View loadMoreView;
	private LeaderboardSwitchCallback headerProvider;

	/**
	 * choiceEnabled and selector are set together by setChoiceMode; itemsCanFocus is false in
	 * choice mode, so rows get no click listener and the ListView's own selection handles taps.
	 */
	boolean choiceEnabled = false;
	boolean itemsCanFocus = true;
	ItemSelector selector;

	/**
	 * True from a load-more request until loadPage finishes; LoadMoreClickListener ignores clicks
	 * while it is set.
	 */
	boolean loading = false;
	boolean footerAdded = false;

	/**
	 * Every change of the flag rebinds the footer so it can show the loading state.
	 */
	void setLoading(boolean isLoading) {
		loading = isLoading;
		refreshFooter();
	}

	/**
	 * The errCode from loadPage arrives here as lastLoadedPage. The empty view is rebound when the
	 * total is zero, or when the code is nonzero and no total is known yet, as after a failed
	 * first request.
	 */
	private void updateEmptyView(int lastLoadedPage) {
		if (viewFactory == null || emptyView == null)
			return;
		int totalCount = dataWrapper.getTotalCount();

		if (totalCount == 0)
		{
			viewFactory.bindEmptyView(emptyView, lastLoadedPage);
		} else if (lastLoadedPage != 0 && PageDataWrapper.INVALID_INDEX == totalCount) {
			viewFactory.bindEmptyView(emptyView, lastLoadedPage);
		}
	}

	/**
	 * setOnScrollListener replaces any earlier listener, so calling refresh again does not stack
	 * listeners.
	 */
	private void attachScrollListener() {
		listView.setOnScrollListener(new LoadMoreScrollListener(this));
	}

	/**
	 * The header is inflated once and only when a provider is set; it is attached only while the
	 * list has no adapter, otherwise it is kept for binding but not added.
	 */
	private void addHeader() {
		if (headerProvider != null && headerView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			headerView = headerProvider.inflateHeader(inflater);

			// 把头部视图固定在列表首部
			if (listView.getAdapter() == null && headerView != null)
				listView.addHeaderView(headerView, null, false);
		}
	}

	/**
	 * The first call inflates the footer, attaches it and wires the load-more click; later calls
	 * re-attach it only if refreshFooter removed it.
	 */
	private void addFooter() {
		if (loadMoreView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			loadMoreView = viewFactory.inflateLoadMore(inflater);
			listView.addFooterView(loadMoreView);
			loadMoreView.setOnClickListener(new LoadMoreClickListener(this));
			footerAdded = true;
		}
		if (!footerAdded) {
			listView.addFooterView(loadMoreView);
			footerAdded = true;
		}
	}

	private void updateEmptyState() {
		if (viewFactory == null || emptyView == null)
			return;

		int count = dataWrapper.getTotalCount();

		if (PageDataWrapper.INVALID_INDEX == count) {
			viewFactory.showEmpty(emptyView);
		}
	}

	/**
	 * With total 25 and 20 loaded the footer is rebound with those counts; at 25 of 25 it is
	 * removed and comes back only through addFooter on the next loadPage.
	 */
	private void refreshFooter() {
		boolean morePages = hasMorePages();
		if (footerAdded && !morePages) {
			listView.removeFooterView(loadMoreView);
			footerAdded = false;
		}
		if (footerAdded && morePages) {
			int loaded = dataWrapper.getLoadedCount();
			int total = dataWrapper.getTotalCount();

			viewFactory.bindLoadMore(loadMoreView, loaded, total, loading);
		}	
	}

	private void resetData() {
		dataWrapper.reset(true);
	}

	/**
	 * With a header, the adapter that never reports empty is chosen so the header stays on screen
	 * instead of the empty view.
	 */
	private ArrayAdapter createAdapter() {
		if (this.adapter != null)
			return adapter;

		// 有头部视图时使用不报告为空的适配器
		if (headerView != null) {
			this.adapter = new EmptyPageAdapter(this, context, 0, 0);
		} else {
			this.adapter = new PageAdapter(this, context, 0, 0);
		}

		return adapter;
	}

	/**
	 * initView clears the pages and requests page 0; the footer is then rebound from the cleared
	 * counts and the adapter, if any, redraws.
	 */
	public void refresh() {
		initView();
		updateEmptyState();
		refreshFooter();

		notifyDataChanged();
	}

	/**
	 * Called by the wrapper with the page it wants prefetched once more than its capacity of pages
	 * are loaded.
	 */
	@Override
	public void onPageRequested(int pageindex) {
		if (dataWrapper != null && listView != null)
			dataWrapper.attachView(pageindex, listView);
	}

	/**
	 * headerProvider is non-null whenever headerView is, because only addHeader sets the header
	 * and it requires a provider.
	 */
	public void updateHeader(int totalCount, Object header) {
		if (headerView != null)
			headerProvider.bindHeader(headerView, totalCount, header);
	}

	/**
	 * The first call sets the new adapter on the list, which makes the list query it; later calls
	 * only notify it. The arguments are not used here.
	 */
	@Override
	public void onPageStatusChanged(int availableCount, boolean totalChanged) {
		if (listView == null)
			return;

		if (adapter == null) {
			adapter = createAdapter();
			listView.setAdapter(adapter);
		} else {
			notifyDataChanged();
		}
	}

	/**
	 * Must run before refresh or loadPage, which read all of these fields.
	 */
	public void init(Context context, ListView listView, ListCallback viewFactory, PageDataWrapper dataWrapper) {
		this.context = context;
		this.listView = listView;
		this.viewFactory = viewFactory;
		this.dataWrapper = dataWrapper;
		this.dataWrapper.setListener(this);

		addHeader();
	}

	/**
	 * A nonzero errCode shows an error toast and is also passed to setPageData and
	 * updateEmptyView. The header is ensured before setPageData, because the adapter may be
	 * created during that call and the header is attached only while there is none. Clearing
	 * loading last rebinds the footer from the new counts.
	 */
	public final void loadPage(NdCallbackListener callback, int errCode, Object page) {
		if (errCode != 0 && context != null) {
			ToastUtil.showError(callback, context, errCode);
		}

		addHeader();
		addFooter();
		if (dataWrapper != null) {
			dataWrapper.setPageData(errCode, page);
		}
		updateEmptyView(errCode);
		setLoading(false);
	}

	/** The list is done with: its pages are dropped. */
	public void release() {
		if (dataWrapper != null) {
			dataWrapper.release();
		}
	}

	public void setHeaderProvider(LeaderboardSwitchCallback headerProvider) {
		this.headerProvider = headerProvider;
	}

	/**
	 * Choices are cleared even when nothing else changes. The mode switches only when it differs,
	 * or when choice mode is enabled with a non-null selector; disabling also stores the selector
	 * passed in.
	 */
	public final void setChoiceMode(boolean enable, ItemSelector selector) {
		// 切换模式之前清除已选项
		listView.clearChoices();

		if (this.choiceEnabled != enable || (enable && selector != null)) {
			this.choiceEnabled = enable;
			this.selector = selector;

			if (!this.choiceEnabled) {
				// 关闭选择模式
				this.itemsCanFocus = true;
				listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
			} else {
				// 单选模式设置
				this.itemsCanFocus = false;
				listView.setItemsCanFocus(this.itemsCanFocus);
				listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			}

			notifyDataChanged();
		}
	}

	/**
	 * Unlike updateHeader, this also checks the provider.
	 */
	public final void updateHeaderAt(int totalCount, Object header) {
		if (headerView != null && headerProvider != null) {
			headerProvider.bindHeader(headerView, totalCount, header);
		}
	}

	/**
	 * The data is reset before the empty view reads its state and before page 0 is requested.
	 */
	public final void initView() {
		attachScrollListener();
		resetData();
		createEmptyView();
		viewFactory.requestPage(0); // 请求第一页数据
	}

	/**
	 * Returns true only if choice mode is on, a selector is set and at least one checked key maps
	 * to a loaded item; only those items go to onItemsChecked. Keys are passed to getItem as the
	 * ListView reports them, and keys that are false or whose page is not loaded are skipped.
	 */
	public final boolean submitChecked() {
		if (this.choiceEnabled == false || selector == null)
			return false;

		SparseBooleanArray checkedItemPositions = listView.getCheckedItemPositions();
		if (checkedItemPositions == null)
			return false;

		int size = checkedItemPositions.size();
		ArrayList<CheckedItem> result = new ArrayList<CheckedItem>();
		for (int i = 0; i < size; i++) {
			if (checkedItemPositions.valueAt(i)) {
				CheckedItem checkedItem = new CheckedItem();
				checkedItem.position = checkedItemPositions.keyAt(i);
				checkedItem.data = this.dataWrapper.getItem(checkedItem.position);

				if (checkedItem.data != null)
					result.add(checkedItem);
			}
		}
		if (result.size() > 0) {
			selector.onItemsChecked(result.toArray(new CheckedItem[result.size()]));
			return true;
		}

		return false;
	}

	public final boolean hasAdapter() {
		return adapter != null;
	}

	public final void notifyDataChanged() {
		if (listView != null && adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * More pages remain while the total is unknown or the loaded count differs from it: with total
	 * 25, 20 loaded gives true and 25 gives false.
	 */
	protected final boolean hasMorePages() {
		if (dataWrapper == null)
			return false;

		int loaded = dataWrapper.getLoadedCount();
		int total = dataWrapper.getTotalCount();
		if (total == PageDataWrapper.INVALID_INDEX || loaded != total)
			return true;

		return false;
	}

	/**
	 * Rows get this listener only while itemsCanFocus is set. The item is looked up again by the
	 * holder's position, and rows not yet bound are ignored.
	 */
	@Override
	public void onClick(View view) {
		BaseItemHolder holder = (BaseItemHolder) view.getTag();
		if (holder != null && holder.isLoaded()) {
			Object item = dataWrapper.getItem(holder.getPosition());
			if (item != null)
				viewFactory.onItemClick(item, holder);
		}
	}


	/**
	 * Runs once. The wrapper starts GONE and is added to the list's parent, which must be a
	 * ViewGroup; the ListView then shows or hides it depending on whether the adapter is empty.
	 */
	public final void createEmptyView() {
		if (emptyView != null)
			return;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		emptyView = viewFactory.inflateEmpty(inflater);

		if (emptyView != null)
		{
			updateEmptyState();

			// 用一层RelativeLayout包裹空视图，并作为列表的空视图
			final RelativeLayout parentEmptyView = new RelativeLayout(listView.getContext());
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			parentEmptyView.setLayoutParams(lp);
			parentEmptyView.setVisibility(View.GONE);

			RelativeLayout.LayoutParams listLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			emptyView.setLayoutParams(listLp);
			parentEmptyView.addView(emptyView);

			((ViewGroup) listView.getParent()).addView(parentEmptyView);
			listView.setEmptyView(parentEmptyView);
		}
	}
}
