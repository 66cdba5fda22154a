/*
 * On touch, dismisses campListPopup, sets readyState to 2 and schedules a ShopRefreshTask that
 * posts code 2. This happens for each touch event delivered, and it returns false.
 */
package com.lorveza;

import android.view.MotionEvent;
import android.view.View;

final class ShopRetryTouchListener implements View.OnTouchListener {
	
	CardShopSecondary shop;
	
	ShopRetryTouchListener(CardShopSecondary _shop){
		shop=_shop;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		shop.campListPopup.dismiss();
		shop.readyState=2;
		shop.refreshTimer.schedule(new ShopRefreshTask(shop), 0);
		return false;
	}

}
