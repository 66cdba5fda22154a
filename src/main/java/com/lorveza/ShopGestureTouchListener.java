/*
 * Sends every touch event on the view to shop.gestureDetector and returns false, so the view's own
 * touch handling still runs.
 */
package com.lorveza;

import android.view.MotionEvent;
import android.view.View;

final class ShopGestureTouchListener implements View.OnTouchListener {
	
	CardShopSecondary shop;
	
	ShopGestureTouchListener(CardShopSecondary _shop){
		shop=_shop;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		shop.gestureDetector.onTouchEvent(event);
		return false;
	}

}
