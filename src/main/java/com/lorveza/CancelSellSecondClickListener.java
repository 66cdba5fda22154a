/*
 * Closes its dialog and sets pendingGroup and pendingCamp back to -1, so a later single tap on the
 * grid finds no pending cell and does nothing.
 */
package com.lorveza;

import android.app.Dialog;
import android.view.View;

final class CancelSellSecondClickListener implements View.OnClickListener {
    
    final CardShop shop;
    private final Dialog dialog;
    
    CancelSellSecondClickListener(CardShop shop, Dialog dialog){
        this.shop = shop;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        shop.pendingGroup = -1;
        shop.pendingCamp = -1;
    }
}
