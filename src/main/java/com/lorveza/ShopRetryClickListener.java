/*
 * Sets readyState to 2, schedules an immediate ShopRefreshTask that posts code 2 to show the camp
 * switch dialog, then dismisses campListPopup.
 */
package com.lorveza;

import android.view.View;

final class ShopRetryClickListener implements View.OnClickListener {

	CardShopSecondary shop;
	
	ShopRetryClickListener(CardShopSecondary _shop){
		shop=_shop;
	}
	
	@Override
	public final void onClick(final View v) {
		shop.readyState=2;
		shop.refreshTimer.schedule(new ShopRefreshTask(shop), 0);
		shop.campListPopup.dismiss();
	}

}
