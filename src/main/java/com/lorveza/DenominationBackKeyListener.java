/*
 * Posts message 1 when the back key reaches the denomination field, skipping auto-repeat events,
 * and returns false so normal back handling continues.
 */
package com.lorveza;

import android.view.KeyEvent;
import android.view.View;

final class DenominationBackKeyListener implements View.OnKeyListener{
	final CardShop shop;

	DenominationBackKeyListener(CardShop shop){
		this.shop=shop;
	}
	
	public final boolean onKey(View view,int keyCode,KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
			shop.mainHandler.sendEmptyMessage(1);
		}
		return false;
	}
}
