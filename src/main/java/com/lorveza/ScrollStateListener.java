package com.lorveza;

import android.widget.AbsListView;

/**
 * Pages the radio hall: onScroll records first and last visible indexes, and when the last equals
 * radioHallCount while the list rests or is touch-scrolled, a next page is requested.
 */
final class ScrollStateListener implements AbsListView.OnScrollListener {
    final Interactive interactive;

    ScrollStateListener(Interactive interactive) {
        this.interactive = interactive;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, a first visible index of 7 with 3 rows on screen gives 9.
        interactive.itemCount = (firstVisibleItem + visibleItemCount) - 1;
        interactive.msgCount = firstVisibleItem;
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (interactive.itemCount == interactive.radioHallCount && (scrollState == 1 || scrollState == 0)) {
            // The gate flag is cleared before requesting so repeated scroll states send one
            // request; broadcastDirty false asks for a next page, not a rebuild.
            if (KaKa.responseReceived) {
                KaKa.responseReceived = false;
                interactive.broadcastDirty = false;
                Interactive.requestRadioHall(interactive, interactive.broadcastDirty);
            }
        }
    }
}
