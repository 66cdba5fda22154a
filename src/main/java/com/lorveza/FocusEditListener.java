/*
 * Posts handler code 1 each time the view gains focus; a view losing focus sends nothing.
 */
package com.lorveza;

import android.view.View;

final class FocusEditListener implements View.OnFocusChangeListener {
    final Interactive interactive;

    FocusEditListener(Interactive interactive) {
        this.interactive = interactive;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            interactive.handler.sendEmptyMessage(1);
        }
    }
}
