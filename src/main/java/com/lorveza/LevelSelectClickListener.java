/*
 * Sets the shared selectedPlan to this button's index plus one, so index 0 gives plan 1, then
 * rebuilds the shop's group items.
 */
package com.lorveza;

import android.view.View;

final class LevelSelectClickListener implements View.OnClickListener {

    final CardShop shop;
    private final int index;

    LevelSelectClickListener(CardShop shop, int index) {
        this.shop = shop;
        this.index = index;
    }

    @Override
    public final void onClick(View arg0) {
        CardShop.selectedPlan = index + 1;
        shop.buildGroupItems();
    }
}
