/*
 * Sends message 10 to the shop's main handler on each touch event of any action and returns false,
 * leaving the event unconsumed.
 */
package com.lorveza;

import android.view.MotionEvent;
import android.view.View;

final class ShopTouchResetListener implements View.OnTouchListener
{
    final CardShop shop;
    ShopTouchResetListener(final CardShop shop) {
        super();
        this.shop = shop;
    }
    
    public final boolean onTouch(final View v, final MotionEvent event) {
        this.shop.mainHandler.sendEmptyMessage(10);
        return false;
    }
}
