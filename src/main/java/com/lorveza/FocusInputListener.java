/*
 * When focus arrives on the view, sends code 1 to the Interactive handler; when focus leaves,
 * nothing is sent.
 */
package com.lorveza;

import android.view.View;

final class FocusInputListener implements View.OnFocusChangeListener {
    final Interactive interactive;

    FocusInputListener(Interactive interactive) {
        this.interactive = interactive;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            interactive.handler.sendEmptyMessage(1);
        }
    }
}
