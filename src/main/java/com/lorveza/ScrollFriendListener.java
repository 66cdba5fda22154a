package com.lorveza;

import android.widget.AbsListView;

final class ScrollFriendListener implements AbsListView.OnScrollListener {
    final Interactive interactive;

    ScrollFriendListener(Interactive interactive) {
        this.interactive = interactive;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is the bottom visible row's adapter index; for example, first 0 with 8 visible
        // gives 7.
        interactive.lastVisibleItem = (firstVisibleItem + visibleItemCount) - 1;
        interactive.msgCount = firstVisibleItem;
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Requests the next friend page when the bottom row reaches friendCount while idle or
        // touch scrolling. canLoadMore is cleared first so only one request goes out.
        if (interactive.lastVisibleItem == interactive.friendCount && (scrollState == 1 || scrollState == 0)) {
            if (interactive.canLoadMore) {
                interactive.canLoadMore = false;
                interactive.refreshFriends = false;
                Interactive.requestFriendData(interactive, interactive.refreshFriends);
            }
        }
    }
}
