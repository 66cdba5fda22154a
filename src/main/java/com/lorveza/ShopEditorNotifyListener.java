/*
 * Sends message 1 to the shop's main handler for any editor action except 5, IME_ACTION_NEXT, so
 * moving to the next field sends nothing. Returns false.
 */
package com.lorveza;

import android.view.KeyEvent;
import android.widget.TextView;

final class ShopEditorNotifyListener implements android.widget.TextView.OnEditorActionListener
{
    final CardShop shop;
    ShopEditorNotifyListener(final CardShop shop) {
        super();
        this.shop = shop;
    }
    
    public final boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        if (actionId != 5) {
            this.shop.mainHandler.sendEmptyMessage(1);
        }
        return false;
    }
}
