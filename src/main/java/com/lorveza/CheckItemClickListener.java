package com.lorveza;

import android.view.View;
import android.widget.AdapterView;

final class CheckItemClickListener implements AdapterView.OnItemClickListener {

    final CardShop shop;
    private final GoodsItem listData;

    CheckItemClickListener(CardShop shop, GoodsItem listData) {
        this.shop = shop;
        this.listData = listData;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Toggles this row's flag. The position must be within campSelection.checked.
        if (shop.campSelection.checked[position]) {
            shop.campSelection.checked[position] = false;
        } else {
            shop.campSelection.checked[position] = true;
        }
        // The grid is redrawn before the checked state is handed on with this item's card data.
        shop.campGridAdapter.notifyDataSetChanged();
        CardShop.updateCheckedCards(shop, listData.card.data);
    }
}
