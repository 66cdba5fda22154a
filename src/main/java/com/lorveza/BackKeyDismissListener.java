/*
 * Responds only to the first back-key press, not auto-repeats, by posting handler code 1. It
 * returns false, so the back key is not consumed and still reaches normal handling.
 */
package com.lorveza;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyDismissListener implements View.OnKeyListener {
    final Interactive interactive;

    BackKeyDismissListener(Interactive interactive) {
        this.interactive = interactive;
    }

    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == 4 && event.getRepeatCount() == 0) {
            interactive.handler.sendEmptyMessage(1);
        }
        return false;
    }
}
