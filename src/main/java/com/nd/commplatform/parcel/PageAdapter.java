/*
 * Shows the wrapper's loaded items. getCount is the wrapper's loaded count, and getView maps each
 * index to a page and an offset. Rows of pages not yet fetched show the loading state and trigger
 * a request, so scrolling into a gap fetches it; rows of valid pages are bound through the
 * callback. Each row is the inner item view, tagged with its holder, inside a CheckableItemLayout.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Checkable;

class PageAdapter extends ArrayAdapter {
	final ListLoader owner;

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		if (owner.dataWrapper == null)
			return 0;

		int count = owner.dataWrapper.getLoadedCount();

		if (count <= 0)
			return 0;

		return count;
	}

	public PageAdapter(ListLoader owner, Context context, int resource, int textViewResourceId) {
		super(context, resource, textViewResourceId);
		this.owner = owner;
	}

	@Override
	public View getView(int itemIndex, View convertView, ViewGroup parent) {
		View view = null;
		CheckableItemLayout viewLayout = null;
		BaseItemHolder holder = null;
		boolean pending = false;

		if (convertView == null) // if it's not recycled, initialize some attributes
		{
			LayoutInflater inflater = (LayoutInflater) owner.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = owner.viewFactory.inflateItem(inflater);
			view.setFocusable(false);

			// The holder is created once per inflated view and is found again through the view's
			// tag when the row is recycled.
			holder = owner.viewFactory.createHolder(view);
			holder.setLoaded(false);

			view.setTag(holder);

			// 外层为RelativeLayout，内层为实际列表项视图
			viewLayout = new CheckableItemLayout(owner, owner.listView.getContext());
			viewLayout.setFocusable(false);
			viewLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		} else {
			// Recycled rows are always the CheckableItemLayouts built above, with the item view as
			// child 0.
			viewLayout = (CheckableItemLayout) convertView;
			view = viewLayout.getChildAt(0);

			holder = (BaseItemHolder) view.getTag();
		}

		// Every row starts unbound and unclickable; only the VALID branch below marks it loaded
		// and, when itemsCanFocus is set, gives it a click listener.
		holder.setPosition(itemIndex);
		holder.setLoaded(false);

		view.setVisibility(View.VISIBLE);

		// 按可用选择模式不同处理
		view.setOnClickListener(null);
		view.setClickable(false);

		// 页索引
		int pageIndex = owner.dataWrapper.getPageIndex2(itemIndex);

		// With pageSize 10, itemIndex 23 falls on page 2 at offset 3.
		if (pageIndex >= 0) {
			PageSlot slot = owner.dataWrapper.getSlot(pageIndex);

			// 页面未被请求
			if (slot == null) {
				// Marking the slot PENDING first sends the other rows of this page to the PENDING
				// branch, so they do not request it again.
				owner.dataWrapper.requestPage(pageIndex);
				owner.viewFactory.requestPage(pageIndex);
				owner.viewFactory.showLoading(holder);
				pending = true;
			} else if ((PageState.PENDING == slot.state)) {
				owner.viewFactory.showLoading(holder);
				pending = true;
			} else if (PageState.INVALID_PENDING == slot.state) {
				// 丢弃过期数据,但是需要再次请求页面数据
				owner.viewFactory.requestPage(pageIndex);
				owner.viewFactory.showLoading(holder);
				// Set back to PENDING so the page's later rows do not repeat the request.
				slot.state = PageState.PENDING;
				pending = true;
			} else if (PageState.VALID == slot.state) {
				int offset = owner.dataWrapper.getPageOffset(itemIndex);
				Object item = owner.dataWrapper.extractItem(slot.data, offset);

				if (item != null) {
					holder.setLoaded(true);

					owner.viewFactory.bindItem(holder, item);

					// 设置点击本项的监听器
					if (owner.itemsCanFocus)
						view.setOnClickListener(owner);
				} else {
					// 从服务器获取的数据未达到预设分页的大小，则隐藏本项并显示"加载中"
					view.setVisibility(View.GONE);
					owner.viewFactory.showLoading(holder);
					pending = true;
					Log.d("NdListAdapter<K, V>", "getView-sever no full page " + String.valueOf(itemIndex));
				}
			} else {
				// INVALID and INVALID_OPTIMIZE slots leave the row unbound and count it as
				// pending.
				pending = true;
			}
		} else {
			// Reached only for a negative index.
			pending = true;
		}

		// 通知选择器当前项的选择状态
		if (owner.selector != null && view instanceof Checkable) {
			// Rows still loading are reported unchecked, and every row is reported unchecked while
			// choice mode is off; a loaded row reports whether the list has it checked.
			boolean itemSelected = pending == false && owner.choiceEnabled
					&& owner.listView.isItemChecked(itemIndex + owner.listView.getHeaderViewsCount());
			owner.selector.onItemChecked(view, itemSelected);
		}

		return viewLayout;
	}
}
