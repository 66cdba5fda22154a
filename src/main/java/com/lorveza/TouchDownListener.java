package com.lorveza;

import android.view.MotionEvent;
import android.view.View;

/**
 * Posts handler code 6 only on action 0, the down event, so one touch triggers it once. It returns
 * false so the touch still reaches the view.
 */
final class TouchDownListener implements View.OnTouchListener {
    final Interactive interactive;

    TouchDownListener(Interactive interactive) {
        this.interactive = interactive;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != 0) {
            return false;
        }
        interactive.handler.sendEmptyMessage(6);
        return false;
    }
}
