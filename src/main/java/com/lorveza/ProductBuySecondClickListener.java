/*
 * Like the first buy button, this begins a payment with the option index held in the shop's
 * maxItems when clicked.
 */
package com.lorveza;

import android.view.View;

//购买接口
final class ProductBuySecondClickListener implements View.OnClickListener {
    
    final CardShop shop;

    ProductBuySecondClickListener(CardShop shop) {
        this.shop = shop;
    }

    @Override
    public final void onClick(View v) {
        shop.startPayment(shop.maxItems);
    }
}
