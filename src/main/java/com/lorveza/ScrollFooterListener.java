package com.lorveza;

import android.widget.AbsListView;

/**
 * Loads the next publish page once the list sits at its end and is idle or touch-scrolling.
 * onScroll records the last and first visible positions; onScrollStateChanged compares the last
 * with visiblePublishCount.
 */
final class ScrollFooterListener implements AbsListView.OnScrollListener {
    final Interactive interactive;

    ScrollFooterListener(Interactive interactive) {
        this.interactive = interactive;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, with the first visible position at 10 and 6 rows showing, the last visible
        // index is 15.
        interactive.itemCount = (firstVisibleItem + visibleItemCount) - 1;
        interactive.msgCount = firstVisibleItem;
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (interactive.itemCount == interactive.visiblePublishCount && (scrollState == 1 || scrollState == 0)) {
            // responseReceived gates requests: clearing it first stops further scroll events from
            // sending duplicates until it is set again.
            if (KaKa.responseReceived) {
                KaKa.responseReceived = false;
                interactive.publishListDirty = false;
                Interactive.requestPublishList(interactive, interactive.publishListDirty);
            }
        }
    }
}
