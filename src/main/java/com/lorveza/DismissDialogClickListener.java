/*
 * Dismisses its captured dialog on click and does nothing else, leaving the shop's pending
 * selection and other fields untouched.
 */
package com.lorveza;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    
    final CardShop shop;
    private final Dialog dialog;

    DismissDialogClickListener(CardShop shop, Dialog dialog){
        this.shop = shop;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {
        dialog.dismiss();
    }
}
