/*
 * On the confirm button, applies the shop's current dialog choice and then dismisses the dialog
 * that was passed in at construction.
 */
package com.lorveza;

import android.app.Dialog;
import android.view.View;

final class ConfirmDialogClickListener implements View.OnClickListener {
    
    final CardShop shop;
    private final Dialog dialog;

    ConfirmDialogClickListener(CardShop shop, Dialog dialog){
        this.shop = shop;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {
        shop.applyDialogChoice();
        dialog.dismiss();
    }
}
