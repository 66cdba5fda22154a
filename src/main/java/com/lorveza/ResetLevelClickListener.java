/*
 * Resets the shared selectedPlan to 0, rather than index plus one as the level and page buttons
 * do, then re-splits the shop's camp items.
 */
package com.lorveza;

import android.view.View;

final class ResetLevelClickListener implements View.OnClickListener {

    final CardShop shop;
    
    ResetLevelClickListener(CardShop shop){
        this.shop = shop;
    }

    @Override
    public final void onClick(View arg0) {
        CardShop.selectedPlan = 0;
        shop.splitCampItems();
    }
}
