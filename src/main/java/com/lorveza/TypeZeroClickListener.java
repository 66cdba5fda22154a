/*
 * Switches the mall to tab 0 when it is not already selected. It sends the shop message 7, gives
 * the card button its 2 and 3 images and the VIP button its 0 and 1 images, and refreshes the
 * goods gallery. The player icon then shows the copper icon with the player's copper amount.
 */
package com.lorveza;

import android.view.View;

final class TypeZeroClickListener implements View.OnClickListener {
    
    final CardShop shop;

    TypeZeroClickListener(CardShop shop){
        this.shop = shop;
    }

    @Override
    public final void onClick(View v) {
        // Under tab 0, a grid tap resets selectedProductIndex to 0 and opens the panel for the
        // tapped cell, so repeated clicks here skip the resend and redraw.
        if (CardShop.mallTab != 0) {
            CardShop.mallTab = 0;
            shop.sendMessage(7);
            shop.mallCardButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(shop.mallCardButtonImages[2], shop.mallCardButtonImages[3]));
            shop.mallVipButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(shop.mallVipButtonImages[0], shop.mallVipButtonImages[1]));
            shop.goodsGalleryAdapter.notifyDataSetChanged();
            CardShop.playerIcon.setBackgroundDrawable(KaKa.toDrawable(shop.copperIcon));
            CardShop.goldText.setText(String.valueOf(KaKa.playerData.copper));
        }
    }
}
