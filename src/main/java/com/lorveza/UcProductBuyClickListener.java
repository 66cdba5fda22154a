/*
 * Starts a payment for shop.maxItems whenever the buy view is clicked.
 */
package com.lorveza;

import android.view.View;

final class UcProductBuyClickListener implements View.OnClickListener{
	final CardShop shop;

	UcProductBuyClickListener(CardShop shop){
		this.shop=shop;
	}
	
	public final void onClick(View v){
		shop.startPayment(shop.maxItems);
	}
}
