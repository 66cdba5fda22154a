/*
 * Switches the gallery to the all-cards list (state 2). The all button gets bitmap pair 2 and 3
 * and the other two get pair 0 and 1. notifyDataSetChanged then makes the adapter rebuild its
 * pages from allCards. Re-clicking the active tab is ignored.
 */
package com.lorveza;

import android.view.View;

final class TabTwoClickListener implements View.OnClickListener {

	CardShopSecondary shop;
	
	TabTwoClickListener(CardShopSecondary _shop){
		shop=_shop;
	}
	
	@Override
	public final void onClick(final View v) {
		if (CardShopSecondary.campListState!=2){
			CardShopSecondary.campListState=2;
			shop.haveCardButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(shop.haveCardBtnBitmaps[0],shop.haveCardBtnBitmaps[1]));
			shop.noHaveCardButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(shop.noHaveCardBtnBitmaps[0],shop.noHaveCardBtnBitmaps[1]));
			shop.allCardButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(shop.allCardBtnBitmaps[2],shop.allCardBtnBitmaps[3]));
			shop.cardGalleryAdapter.notifyDataSetChanged();
		}
	}

}
