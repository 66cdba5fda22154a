/*
 * Forwards every touch event to the shop's gesture detector and returns false, so the event is not
 * consumed and the view's own handling still runs.
 */
package com.lorveza;

import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {

    final CardShop shop;
    
    GestureTouchListener(CardShop shop){
        this.shop = shop;
    }
    
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        shop.gestureDetector.onTouchEvent(event);
        return false;
    }
}
