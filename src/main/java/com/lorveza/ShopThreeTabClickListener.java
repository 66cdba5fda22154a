/*
 * When the shop is not already in layout 3, sets requestCode to 3 and KaKa.shopMode to 0, then
 * calls CardShop.reloadShopPanel. Clicks while in layout 3 do nothing.
 */
package com.lorveza;

import android.view.View;

final class ShopThreeTabClickListener implements View.OnClickListener
{
    final CardShop shop;
    ShopThreeTabClickListener(final CardShop shop) {
        super();
        this.shop = shop;
    }
    
    public final void onClick(final View view) {
        if (CardShop.layoutState != 3) {
            CardShop.requestCode = 3;
            KaKa.shopMode = 0;
            final CardShop shop = this.shop;
            CardShop.reloadShopPanel();
        }
    }
}
