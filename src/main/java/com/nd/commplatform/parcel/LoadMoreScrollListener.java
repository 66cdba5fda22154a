/*
 * Turns scrolling to the end of the list into a load-more click when the footer is attached and
 * pages remain.
 */
package com.nd.commplatform.parcel;

import android.widget.AbsListView;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final ListLoader owner;

	LoadMoreScrollListener(ListLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
							   int visibleItemCount, int totalItemCount) {

		if (totalItemCount==0) return ;

		// totalItemCount includes header and footer rows: with first 15, 6 visible and 21 in
		// total, the last row is on screen, and that row is the footer while footerAdded is true.
		if (firstVisibleItem + visibleItemCount >= totalItemCount) {
			if (owner.loadMoreView != null && owner.footerAdded) {
				if (owner.hasMorePages()) {
					owner.loadMoreView.performClick();
				}
			}
		}
	}
}
