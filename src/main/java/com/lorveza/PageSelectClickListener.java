/*
 * Uses the same offset as level selection, so index 2 sets selectedPlan to 3, and then asks the
 * shop to show its current group.
 */
package com.lorveza;

import android.view.View;

final class PageSelectClickListener implements View.OnClickListener {

    final CardShop shop;
    private final int index;

    PageSelectClickListener(CardShop shop, int index) {
        this.shop = shop;
        this.index = index;
    }

    @Override
    public final void onClick(View arg0) {
        CardShop.selectedPlan = index + 1;
        shop.showCurrentGroup();
    }
}
