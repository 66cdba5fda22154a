/*
 * Switches the gallery to the missing-cards list (state 1). The chosen tab's button gets bitmap
 * pair 2 and 3 and the other two get pair 0 and 1. The gallery then recounts its pages. Clicking
 * the tab that is already active does nothing.
 */
package com.lorveza;

import android.view.View;

final class TabOneClickListener implements View.OnClickListener {

	CardShopSecondary shop;
	
	TabOneClickListener(CardShopSecondary _shop){
		shop=_shop;
	}
	
	@Override
	public final void onClick(final View v) {
		if (CardShopSecondary.campListState!=1){
			CardShopSecondary.campListState=1;
			shop.haveCardButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(shop.haveCardBtnBitmaps[0],shop.haveCardBtnBitmaps[1]));
			shop.noHaveCardButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(shop.noHaveCardBtnBitmaps[2],shop.noHaveCardBtnBitmaps[3]));
			shop.allCardButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(shop.allCardBtnBitmaps[0],shop.allCardBtnBitmaps[1]));
			shop.cardGalleryAdapter.notifyDataSetChanged();
		}
	}

}
