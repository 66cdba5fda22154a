package com.nd.commplatform.friend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * The friend list, with the letter of the section at the top kept in a header view as the list
 * scrolls.
 */
public class FriendHeaderListView extends ListView {

	/** Tells the list about its sections: 0 no header, 1 a header, 2 the last row of a section. */
	public static interface OnSectionHeaderListener {
		int getSectionHeaderType(int position);

		void bindSectionHeader(View section, int position, int textPosition);
	}

	private View header;
	private OnSectionHeaderListener listener;

	public FriendHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSectionHeader(View header, OnSectionHeaderListener listener) {
		this.header = header;
		this.listener = listener;
	}

	/** The first visible row is at position: the header shows its section. */
	public void updateHeader(int position) {
		if (header == null || listener == null) {
			return;
		}
		int type = listener.getSectionHeaderType(position);
		header.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
		if (type != 0) {
			listener.bindSectionHeader(header, position, position);
		}
	}
}
