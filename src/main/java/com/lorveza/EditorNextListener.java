/*
 * Posts message 1 for every editor action, Next included, then returns false so the keyboard's
 * default action still runs.
 */
package com.lorveza;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorNextListener implements TextView.OnEditorActionListener{
	final CardShop shop;

	EditorNextListener(CardShop shop){
		this.shop=shop;
	}
	
	public final boolean onEditorAction(TextView v,int actionId,KeyEvent event){
		shop.mainHandler.sendEmptyMessage(1);
		return false;
	}
}
