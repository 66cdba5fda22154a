/*
 * Records which of a row's six goods images was touched, storing the row index and the image
 * position in the shop so the grid tap handler can act on that cell later.
 */
package com.lorveza;

import android.view.MotionEvent;
import android.view.View;

final class CellTouchListener implements View.OnTouchListener {

    final CardShop shop;
    private final GoodsViewHolder buttonGroup;
    private final int index;

    CellTouchListener(CardShop shop, GoodsViewHolder buttonGroup, int index) {
        this.shop = shop;
        this.buttonGroup = buttonGroup;
        this.index = index;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Views are compared by identity with each of the six images; if none matches, the pending
        // values keep whatever they held before.
        for (int i = 0; i < 6; i++) {
            if (buttonGroup.goodsImages[i] == v) {
                shop.pendingGroup = index;
                shop.pendingCamp = i;
            }
        }
        // Returning false leaves the touch unconsumed, so other handlers on the view still receive
        // it.
        return false;
    }
}
