package com.lorveza;

import android.view.MotionEvent;
import android.view.View;

/**
 * Posts handler code 6 for every touch event, not just the down, and never consumes the touch.
 */
final class TouchPollListener implements View.OnTouchListener {
    final Interactive interactive;

    TouchPollListener(Interactive interactive) {
        this.interactive = interactive;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        interactive.handler.sendEmptyMessage(6);
        return false;
    }
}
