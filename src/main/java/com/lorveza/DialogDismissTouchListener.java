/*
 * Dismisses shop.cardPopup on any touch of the attached view, and returns false so the view's own
 * handling continues.
 */
package com.lorveza;

import android.view.MotionEvent;
import android.view.View;

final class DialogDismissTouchListener implements View.OnTouchListener {

	CardShopSecondary shop;
	
	DialogDismissTouchListener(CardShopSecondary _shop){
		shop=_shop;
	}
	
	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		shop.cardPopup.dismiss();
		return false;
	}

}
