/*
 * Switches the recharge panel to mode 1 and redraws it. The clicked tab gets alipayButtonImages 0
 * and 1 and the other tab gets openCardButtonImages 2 and 3, the reverse of the mode 0 listener.
 * showListOne then rebuilds the given layout.
 */
package com.lorveza;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

final class ShopOneTabClickListener implements View.OnClickListener
{
    private final Button tabButton;
    private final Button otherTabButton;
    private final LinearLayout listLayout;
    final CardShop shop;
    
    ShopOneTabClickListener(final CardShop shop, final Button tabButton, final Button btn, final LinearLayout linearLayout) {
        super();
        this.shop = shop;
        this.tabButton = tabButton;
        this.otherTabButton = btn;
        this.listLayout = linearLayout;
    }
    
    public final void onClick(final View view) {
        // The guard skips all work when mode 1 is already active, so repeated clicks do not
        // rebuild the list or reset the buttons.
        if (CardShop.rechargeMode != 1) {
            CardShop.rechargeMode = 1;
            this.tabButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(this.shop.alipayButtonImages[0], this.shop.alipayButtonImages[1]));
            this.otherTabButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(this.shop.openCardButtonImages[2], this.shop.openCardButtonImages[3]));
            CardShop.showListOne(this.shop, this.listLayout);
        }
    }
}
