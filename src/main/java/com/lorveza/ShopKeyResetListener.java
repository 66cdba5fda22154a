/*
 * Sends message 1 to the shop's main handler only for the first back-key press, not its repeats,
 * and returns false so the key is not consumed.
 */
package com.lorveza;

import android.view.KeyEvent;
import android.view.View;

final class ShopKeyResetListener implements View.OnKeyListener
{
    final CardShop shop;
    ShopKeyResetListener(final CardShop shop) {
        super();
        this.shop = shop;
    }
    
    public final boolean onKey(final View view, final int keyCode, final KeyEvent event) {
        if (keyCode == 4 && event.getRepeatCount() == 0) {
            this.shop.mainHandler.sendEmptyMessage(1);
        }
        return false;
    }
}
