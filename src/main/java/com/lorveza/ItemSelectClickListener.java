/*
 * While the shop is not active, choosing list position p sets the static selectedPlan to p + 1 and
 * reloads the goods items, so position 0 gives plan 1; while active, clicks are ignored.
 */
package com.lorveza;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectClickListener implements AdapterView.OnItemClickListener {

    final CardShop shop;
    
    ItemSelectClickListener(CardShop shop) {
        this.shop = shop;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        if (!CardShop.active) {
            CardShop.selectedPlan = position + 1;
            shop.loadGoodsItems();
        }
    }
}
