package com.nd.commplatform.friend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.parcel.FriendInfo;
import com.nd.commplatform.parcel.FriendItemCallback;
import com.nd.commplatform.parcel.FriendListAdapter;
import com.nd.commplatform.parcel.BaseItemHolder;
import com.nd.commplatform.parcel.OnIndexDoneListener;
import com.nd.commplatform.parcel.ValueFormatter;

/**
 * The user's friends in sections by the first letter of their names, with a filter. A click on a
 * friend goes to the click listener and to the selection listener.
 */
public class NdFriendSectionPanel extends LinearLayout implements FriendItemCallback {

	/** Told when the friends are being sorted into sections, and when they are shown. */
	public static interface OnLoadListener {
		void onLoadStart();

		void onLoadFinish();
	}

	public static interface OnFriendSelectedListener {
		void onFriendSelected(FriendInfo friend);
	}

	public static interface OnFriendClickListener {
		void onFriendClick(FriendInfo friend);
	}

	private final FriendListAdapter adapter;
	private final FriendHeaderListView listView;
	private final TextView emptyView;
	private OnLoadListener loadListener;
	private OnFriendSelectedListener selectedListener;
	private OnFriendClickListener clickListener;

	public NdFriendSectionPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		TextView header = new TextView(context);
		header.setVisibility(View.GONE);
		addView(header);
		emptyView = new TextView(context);
		addView(emptyView);
		listView = new FriendHeaderListView(context, null);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		adapter = new FriendListAdapter(context);
		adapter.setItemCallback(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(adapter);
		listView.setSectionHeader(header, adapter);
	}

	public void setOnLoadListener(OnLoadListener listener) {
		loadListener = listener;
	}

	public void setOnFriendSelectedListener(OnFriendSelectedListener listener) {
		selectedListener = listener;
	}

	public void setOnFriendClickListener(OnFriendClickListener listener) {
		clickListener = listener;
	}

	/** The panel waits for its friends. */
	public void prepare() {
		adapter.cancelIndexing();
	}

	/** Sorts the friends into sections and shows them. */
	public void setFriends(FriendInfo[] friends) {
		if (loadListener != null) {
			loadListener.onLoadStart();
		}
		adapter.startIndexing(friends, new ValueFormatter() {
			public String format(Object value) {
				return ((FriendInfo) value).getDisplayName();
			}
		}, new OnIndexDoneListener() {
			public void onIndexDone() {
				adapter.notifyDataSetChanged();
				// the list may be off the screen (a page on top): it lays out its new rows when back
				listView.requestLayout();
				onEmptyChanged(adapter.hasQuery());
				if (loadListener != null) {
					loadListener.onLoadFinish();
				}
			}
		});
	}

	public void filter(String text) {
		adapter.setFilterText(text);
	}

	public void clear() {
		adapter.cancelIndexing();
		adapter.setFilterText(null);
	}

	public void release() {
		adapter.cancelIndexing();
	}

	// FriendItemCallback

	/** A friend's row: the section letter and the name. */
	static final class FriendRow extends BaseItemHolder {
		final TextView label;
		final TextView name;

		FriendRow(View row) {
			label = (TextView) ((LinearLayout) row).getChildAt(0);
			name = (TextView) ((LinearLayout) row).getChildAt(1);
		}
	}

	public BaseItemHolder createHolder(View itemView) {
		return new FriendRow(itemView);
	}

	public View newView(LayoutInflater inflater) {
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(VERTICAL);
		row.addView(new TextView(getContext()));
		row.addView(new TextView(getContext()));
		return row;
	}

	/** The section letter above the first friend of a section, then the friend's name. */
	public void bindItem(Object itemHolder, Object itemData, String sectionLabel, boolean showSectionLabel) {
		FriendRow row = (FriendRow) itemHolder;
		row.label.setText(sectionLabel);
		row.label.setVisibility(showSectionLabel ? View.VISIBLE : View.GONE);
		row.name.setText(((FriendInfo) itemData).getDisplayName());
	}

	public void onItemClick(BaseItemHolder itemHolder) {
		FriendInfo friend = (FriendInfo) adapter.getItem(itemHolder.getPosition());
		if (clickListener != null) {
			clickListener.onFriendClick(friend);
		}
		if (selectedListener != null) {
			selectedListener.onFriendSelected(friend);
		}
	}

	public void onEmptyChanged(boolean isFilter) {
		emptyView.setText(adapter.getCount() == 0 ? "No friends" : null);
	}

	public Object createTag(View section) {
		return section;
	}

	public void bindHeader(Object headerHolder, String letter, int position) {
		((TextView) headerHolder).setText(letter);
	}
}
