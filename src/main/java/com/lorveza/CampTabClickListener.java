/*
 * Moves the card shop to layout state 4 on click, posting message 2 and refreshing the right
 * panel; a click while already in state 4 does nothing.
 */
package com.lorveza;

import android.view.View;

final class CampTabClickListener implements View.OnClickListener{
	final CardShop shop;

	CampTabClickListener(CardShop shop){
		this.shop=shop;
	}
	
	public final void onClick(View v){
		if(CardShop.layoutState!=4){
			CardShop.layoutState=4;
			shop.sendMessage(2);
			shop.refreshRightPanel();
		}
	}
}
