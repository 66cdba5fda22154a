/*
 * Sends a card operation with addingCard and bargainReady both false. It then sets scrollOffset to
 * 2 and starts a ResultWaitThread, so the reply posts code 5 and refreshes the gallery.
 */
package com.lorveza;

import android.view.View;

final class ShopFlagOffClickListener implements View.OnClickListener {

	CardShopSecondary shop;
	
	ShopFlagOffClickListener(CardShopSecondary _shop){
		shop=_shop;
	}
	
	@Override
	public final void onClick(final View v) {
		KaKa.bargainReady=false;CardShopSecondary.addingCard=false;
		CardShopSecondary.requestCardOperation();
		shop.scrollOffset=2;
		CardShopSecondary.cardShopData = new ResultWaitThread(shop);
	}

}
