/*
 * Switches the gallery to the owned-cards list (state 0). The owned button gets bitmap pair 2 and
 * 3 and the other two get pair 0 and 1. The adapter then rebuilds its pages from haveCards. If
 * state 0 is already active, nothing changes.
 */
package com.lorveza;

import android.view.View;

final class TabZeroClickListener implements View.OnClickListener {

	CardShopSecondary shop;
	
	TabZeroClickListener(CardShopSecondary _shop){
		shop=_shop;
	}
	
	@Override
	public final void onClick(final View v) {
		if (CardShopSecondary.campListState!=0){
			CardShopSecondary.campListState=0;
			shop.haveCardButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(shop.haveCardBtnBitmaps[2],shop.haveCardBtnBitmaps[3]));
			shop.noHaveCardButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(shop.noHaveCardBtnBitmaps[0],shop.noHaveCardBtnBitmaps[1]));
			shop.allCardButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(shop.allCardBtnBitmaps[0],shop.allCardBtnBitmaps[1]));
			shop.cardGalleryAdapter.notifyDataSetChanged();
		}
	}

}
