/*
 * Tracks the first and last visible rows of the private-info list, and requests the next page when
 * scrolling is at the last row.
 */
package com.lorveza;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
	final Interactive owner;

	ListScrollListener(Interactive interactive) {
		owner = interactive;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// itemCount is the index of the last visible row; first 10 with 5 visible gives 14.
		owner.itemCount = firstVisibleItem + visibleItemCount - 1;
		owner.msgCount = firstVisibleItem;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Reaching the last item loads the next page once the previous load has finished
		if (owner.itemCount == owner.visiblePrivateCount) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// responseReceived is cleared here, so further scrolls send no request until it is
				// set true again.
				if (KaKa.responseReceived) {
					KaKa.responseReceived = false;
					owner.privateDirty = false;
					Interactive.requestPrivateInfoList(owner, owner.privateDirty);
				}

			}
		}
	}

}
