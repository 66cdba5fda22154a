/*
 * Switches the mall to tab 2 when it is not already selected. It sends the shop message 7, gives
 * the card button its 0 and 1 images and the VIP button its 2 and 3 images, and refreshes the
 * goods gallery. The player icon then shows the gold icon with the player's gold amount.
 */
package com.lorveza;

import android.view.View;

final class TypeTwoClickListener implements View.OnClickListener {
    
    final CardShop shop;

    TypeTwoClickListener(CardShop shop){
        this.shop = shop;
    }

    @Override
    public final void onClick(View v) {
        // GridGestureListener reads mallTab, so after this switch a grid tap selects a prop item
        // instead of opening a panel.
        if (CardShop.mallTab != 2) {
            CardShop.mallTab = 2;
            shop.sendMessage(7);
            shop.mallCardButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(shop.mallCardButtonImages[0], shop.mallCardButtonImages[1]));
            shop.mallVipButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(shop.mallVipButtonImages[2], shop.mallVipButtonImages[3]));
            shop.goodsGalleryAdapter.notifyDataSetChanged();
            CardShop.playerIcon.setBackgroundDrawable(KaKa.toDrawable(shop.goldIcon));
            CardShop.goldText.setText(String.valueOf(KaKa.playerData.gold));
        }
    }
}
