/*
 * On focus gain, empties a code-1 message into the Interactive handler. On focus loss it does
 * nothing.
 */
package com.lorveza;

import android.view.View;

final class FocusSignalListener implements View.OnFocusChangeListener {
    final Interactive interactive;

    FocusSignalListener(Interactive interactive) {
        this.interactive = interactive;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            interactive.handler.sendEmptyMessage(1);
        }
    }
}
