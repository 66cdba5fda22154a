package com.lorveza;

import android.widget.AbsListView;

/**
 * Requests more friend messages once the last visible row equals friendMsgCount while the list is
 * idle or touch-scrolling. onScroll keeps first and last visible indexes on Interactive.
 */
final class ScrollRefreshListener implements AbsListView.OnScrollListener {
    final Interactive interactive;

    ScrollRefreshListener(Interactive interactive) {
        this.interactive = interactive;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first visible 0 with 5 rows visible yields a last visible index of 4.
        interactive.itemCount = (firstVisibleItem + visibleItemCount) - 1;
        interactive.msgCount = firstVisibleItem;
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (interactive.itemCount == interactive.friendMsgCount && (scrollState == 1 || scrollState == 0)) {
            // Only one request per response: responseReceived is cleared before asking, so later
            // scroll events wait for it to be set again.
            if (KaKa.responseReceived) {
                KaKa.responseReceived = false;
                Interactive.requestMoreFriendMsgs(interactive);
            }
        }
    }
}
