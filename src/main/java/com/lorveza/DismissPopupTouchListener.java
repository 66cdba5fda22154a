/*
 * Closes and forgets KaKa.messagePopup on any touch of the view this listener is attached to.
 */
package com.lorveza;

import android.view.MotionEvent;
import android.view.View;

final class DismissPopupTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (KaKa.messagePopup != null) {
            KaKa.messagePopup.dismiss();
            KaKa.messagePopup = null;
        }
        // Returning false leaves the touch unconsumed, so the view still gets its normal handling
        // after the popup closes.
        return false;
    }
}
