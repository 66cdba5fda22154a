/*
 * Click handler holding a fixed index. Each click calls Interactive.addFriend with that index for
 * its Interactive.
 */
package com.lorveza;

import android.view.View;

final class IndexedClickListener implements View.OnClickListener {
    final Interactive interactive;
    private final int index;

    IndexedClickListener(Interactive interactive, int index) {
        this.interactive = interactive;
        this.index = index;
    }

    public final void onClick(View v) {
        Interactive.addFriend(interactive, this.index);
    }
}
