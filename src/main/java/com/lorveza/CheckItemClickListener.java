/*
 * Toggles a row's flag in the shop's camp selection when a list item is clicked, then redraws the
 * camp grid and passes a card to the shop's checked-card update.
 */
package com.lorveza;

import android.view.View;
import android.widget.AdapterView;

final class CheckItemClickListener implements AdapterView.OnItemClickListener {

    final CardShop shop;
    private final ProductEntry listData;

    CheckItemClickListener(CardShop shop, ProductEntry listData) {
        this.shop = shop;
        this.listData = listData;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Toggles this row's flag. The position must be within campSelection.loaded.
        if (shop.campSelection.loaded[position]) {
            shop.campSelection.loaded[position] = false;
        } else {
            shop.campSelection.loaded[position] = true;
        }
        shop.campGridAdapter.notifyDataSetChanged();
        // updateCheckedCards is static and takes the shop explicitly, and the card comes from the
        // entry this listener was built with, not from the clicked row.
        CardShop.updateCheckedCards(shop, listData.card);
    }
}
