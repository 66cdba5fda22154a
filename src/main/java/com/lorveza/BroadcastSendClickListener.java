/*
 * Each click calls Interactive.sendTextMessage with code 7 and a zero long for its Interactive;
 * the clicked view is ignored.
 */
package com.lorveza;

import android.view.View;

final class BroadcastSendClickListener implements View.OnClickListener {
    final Interactive interactive;

    BroadcastSendClickListener(Interactive interactive) {
        this.interactive = interactive;
    }

    public final void onClick(View arg0) {
        Interactive.sendTextMessage(interactive, 7, 0L);
    }
}
