package com.lorveza;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Every editor action from the field posts handler code 1, which acts only while refreshPending is
 * set. Returning false lets the field's default action run as well.
 */
final class PrivateMsgEditorActionListener implements TextView.OnEditorActionListener {
    final Interactive interactive;

    PrivateMsgEditorActionListener(Interactive interactive) {
        this.interactive = interactive;
    }

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        interactive.handler.sendEmptyMessage(1);
        return false;
    }
}
