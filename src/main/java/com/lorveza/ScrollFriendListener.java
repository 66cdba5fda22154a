package com.lorveza;

import android.widget.AbsListView;

/**
 * Fetches more friends when the last visible row reaches visibleFriendCount during a touch scroll
 * or at rest. onScroll stores the first and last visible indexes on Interactive for that check.
 */
final class ScrollFriendListener implements AbsListView.OnScrollListener {
    final Interactive interactive;

    ScrollFriendListener(Interactive interactive) {
        this.interactive = interactive;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The last visible index is first plus count minus one; for example, 4 and 8 give 11.
        interactive.itemCount = (firstVisibleItem + visibleItemCount) - 1;
        interactive.msgCount = firstVisibleItem;
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (interactive.itemCount == interactive.visibleFriendCount && (scrollState == 1 || scrollState == 0)) {
            // Clearing the flag before requesting means only one request goes out per received
            // response; friendListDirty false asks for a next page.
            if (KaKa.responseReceived) {
                KaKa.responseReceived = false;
                interactive.friendListDirty = false;
                Interactive.requestFriendList(interactive, interactive.friendListDirty);
            }
        }
    }
}
