/*
 * Sets readyState to 3, schedules an immediate ShopRefreshTask that posts code 3 to reopen the
 * camp list dialog, then dismisses showCampPopup.
 */
package com.lorveza;

import android.view.View;

final class ShopCancelClickListener implements View.OnClickListener {

	CardShopSecondary shop;
	
	ShopCancelClickListener(CardShopSecondary _shop){
		shop=_shop;
	}
	
	@Override
	public final void onClick(final View v) {
		shop.readyState=3;
		shop.refreshTimer.schedule(new ShopRefreshTask(shop), 0);
		shop.showCampPopup.dismiss();
	}

}
