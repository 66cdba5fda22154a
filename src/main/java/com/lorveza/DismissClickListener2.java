/*
 * Closes the dialog it was built with when its view is clicked; the stored shop reference is kept,
 * but no shop state changes.
 */
package com.lorveza;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {
    
    final CardShop shop;
    private final Dialog dialog;
    
    DismissClickListener2(CardShop shop, Dialog dialog){
        this.shop = shop;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
