/*
 * Sets bargainReady and sends a card operation. No wait thread is started, so no code 5 refresh
 * follows.
 */
package com.lorveza;

import android.view.View;

final class ShopFlagTrueClickListener implements View.OnClickListener {

	CardShopSecondary shop;
	
	ShopFlagTrueClickListener(CardShopSecondary _shop){
		shop=_shop;
	}
	
	@Override
	public final void onClick(final View v) {
		KaKa.bargainReady=true;
		CardShopSecondary.requestCardOperation();
	}

}
