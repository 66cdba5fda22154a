/*
 * For every editor action other than Next, posts message 1 to the shop handler; it returns false,
 * so the keyboard's own handling still runs.
 */
package com.lorveza;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener{
	final CardShop shop;

	EditorActionListener(CardShop shop){
		this.shop=shop;
	}
	
	public final boolean onEditorAction(TextView v,int actionId,KeyEvent event){
		if(actionId!=EditorInfo.IME_ACTION_NEXT) shop.mainHandler.sendEmptyMessage(1);
		return false;
	}
}
