/*
 * Starts a payment for the option index currently held in maxItems, which the radio listeners set
 * from the checked button.
 */
package com.lorveza;

import android.view.View;

//购买接口
final class ProductBuyClickListener implements View.OnClickListener {
    
    final CardShop shop;

    ProductBuyClickListener(CardShop shop) {
        this.shop = shop;
    }

    @Override
    public final void onClick(View v) {
        //按选中的商品序号购买
        shop.startPayment(shop.maxItems);
    }
}
