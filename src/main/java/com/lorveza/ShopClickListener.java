/*
 * Forwards every click to CardShop.handleShopClick with the owning shop.
 */
package com.lorveza;

import android.view.View;

final class ShopClickListener implements View.OnClickListener{
	final CardShop shop;

	ShopClickListener(CardShop shop){
		this.shop=shop;
	}
	
	public final void onClick(View v){
		CardShop.handleShopClick(shop);
	}
}
