/*
 * Delegates the click straight to the shop's refreshRightPanel, passing no data from the clicked
 * view.
 */
package com.lorveza;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    
    final CardShop shop;

    RefreshClickListener(CardShop shop){
        this.shop = shop;
    }

    @Override
    public final void onClick(View arg0) {
        shop.refreshRightPanel();
    }
}
