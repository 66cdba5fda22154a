/*
 * Posts handler code 1 when the back key (code 4) is first pressed and ignores repeats. Returning
 * false leaves the key unconsumed for other handlers.
 */
package com.lorveza;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
    final Interactive interactive;

    BackKeyListener(Interactive interactive) {
        this.interactive = interactive;
    }

    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == 4 && event.getRepeatCount() == 0) {
            interactive.handler.sendEmptyMessage(1);
        }
        return false;
    }
}
