/*
 * Every editor action, whatever its id, sends message 1 to the shop's main handler and returns
 * false, so the editor's default handling still runs.
 */
package com.lorveza;

import android.view.KeyEvent;
import android.widget.TextView;

final class ShopEditorDoneListener implements android.widget.TextView.OnEditorActionListener
{
    final CardShop shop;
    ShopEditorDoneListener(final CardShop shop) {
        super();
        this.shop = shop;
    }
    
    public final boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        this.shop.mainHandler.sendEmptyMessage(1);
        return false;
    }
}
