/*
 * Tracks the chosen row of a choice dialog and, when the positive button is pressed, uses or buys
 * a goods entry depending on its card kind.
 */
package com.lorveza;

import android.content.DialogInterface;

final class ItemSelectDialogListener implements DialogInterface.OnClickListener{
	final CardShop shop;
	
	public ItemSelectDialogListener(CardShop shop){
		this.shop=shop;
		// Each new listener resets the stored choice to the first row.
		shop.selectedProductIndex=0;
	}
					
	public final void onClick(DialogInterface dialog,int which){
		// A which of 0 or more is a row index; -1 is DialogInterface.BUTTON_POSITIVE, and other
		// negative buttons do nothing.
		if(which>=0) shop.selectedProductIndex=which;
		else if(which==-1){
			// The entry comes from goodsItems at index retryCount. A card kind above 0 goes to
			// useItem, and 0 or below goes to purchaseItem.
			shop.selectedGoods=shop.goodsItems[shop.retryCount];
			if(shop.selectedGoods.card.kind>0) CardShop.useItem(shop,shop.selectedGoods);
			else CardShop.purchaseItem(shop,shop.selectedGoods);
		}
	}
}
