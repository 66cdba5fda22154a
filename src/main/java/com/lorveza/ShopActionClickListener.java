/*
 * Sends one request chosen by returnState. 0 asks for the card list. With 1 it asks for card info
 * when bagSn is 0, and for the group's cards otherwise. Any other value sends nothing.
 */
package com.lorveza;

import android.view.View;

final class ShopActionClickListener implements View.OnClickListener {

	CardShopSecondary shop;
	
	ShopActionClickListener(CardShopSecondary _shop){
		shop=_shop;
	}
	
	@Override
	public final void onClick(final View view) {
		if (CardShopSecondary.returnState==0){
			CardShopSecondary.requestCardList();
		}else if (CardShopSecondary.returnState==1) {
			if (CardShopSecondary.bagSn==0){
				CardShopSecondary.requestCardInfo();
			}else{
				CardShopSecondary.requestGroupCards();
			}
		}
	}

}
