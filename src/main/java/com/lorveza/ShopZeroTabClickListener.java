/*
 * Switches the recharge panel to mode 0 and redraws it. The clicked tab gets alipayButtonImages 2
 * and 3 and the other tab gets openCardButtonImages 0 and 1, the reverse of the mode 1 listener.
 * showListZero then rebuilds the given layout.
 */
package com.lorveza;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

final class ShopZeroTabClickListener implements View.OnClickListener
{
    private final Button tabButton;
    private final Button otherTabButton;
    private final LinearLayout listLayout;
    final CardShop shop;
    
    ShopZeroTabClickListener(final CardShop shop, final Button tabButton, final Button btn, final LinearLayout linearLayout) {
        super();
        this.shop = shop;
        this.tabButton = tabButton;
        this.otherTabButton = btn;
        this.listLayout = linearLayout;
    }
    
    public final void onClick(final View view) {
        // The guard skips all work when mode 0 is already active, so repeated clicks do not
        // rebuild the list or reset the buttons.
        if (CardShop.rechargeMode != 0) {
            CardShop.rechargeMode = 0;
            this.tabButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(this.shop.alipayButtonImages[2], this.shop.alipayButtonImages[3]));
            this.otherTabButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(this.shop.openCardButtonImages[0], this.shop.openCardButtonImages[1]));
            CardShop.showListZero(this.shop, this.listLayout);
        }
    }
}
