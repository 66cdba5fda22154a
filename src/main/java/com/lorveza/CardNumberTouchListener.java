/*
 * Posts message 10 to the shop handler on every touch and returns false, so the touched view still
 * handles the event itself.
 */
package com.lorveza;

import android.view.MotionEvent;
import android.view.View;

final class CardNumberTouchListener implements View.OnTouchListener{
	final CardShop shop;

	CardNumberTouchListener(CardShop shop){
		this.shop=shop;
	}
	
	public final boolean onTouch(View view,MotionEvent event){
		shop.mainHandler.sendEmptyMessage(10);
		return false;
	}
}
