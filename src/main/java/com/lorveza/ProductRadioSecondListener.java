/*
 * Converts the checked radio id into the purchase option index for the shop. payOption0 through
 * payOption8 give 0 through 8, stored in maxItems, which the buy buttons later pass to
 * startPayment.
 */
package com.lorveza;

import android.util.Log;
import android.widget.RadioGroup;

//支付商品选择侦听器
final class ProductRadioSecondListener implements RadioGroup.OnCheckedChangeListener {

    final CardShop shop;
    
    ProductRadioSecondListener(CardShop shop) {
        this.shop = shop;
    }

    @Override
    public final void onCheckedChanged(RadioGroup arg0, int arg1) {
        // Resetting to 5 first means an unmatched id, such as -1 when no button is checked, never
        // leaves a value from an earlier selection; it gives 5.
        shop.maxItems = 5;
        if (arg1 == shop.payOption0.getId()) {
            shop.maxItems = 0;
        } else if (arg1 == shop.payOption1.getId()) {
            shop.maxItems = 1;
        } else if (arg1 == shop.payOption2.getId()) {
            shop.maxItems = 2;
        } else if (arg1 == shop.payOption3.getId()) {
            shop.maxItems = 3;
        } else if (arg1 == shop.payOption4.getId()) {
            shop.maxItems = 4;
        } else if (arg1 == shop.payOption5.getId()) {
            shop.maxItems = 5;
        } else if (arg1 == shop.payOption6.getId()) {
            shop.maxItems = 6;
        } else if (arg1 == shop.payOption7.getId()) {
            shop.maxItems = 7;
        } else if (arg1 == shop.payOption8.getId()) {
            shop.maxItems = 8;
        }
        // Logs the resulting index at error level, such as "0" when payOption0 was checked.
        Log.e("nProductsID", new StringBuilder(String.valueOf(shop.maxItems)).toString());
    }
}
