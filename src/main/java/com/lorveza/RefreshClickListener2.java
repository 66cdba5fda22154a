package com.lorveza;

import android.view.View;

final class RefreshClickListener2 implements View.OnClickListener{
	final CardShop shop;

	RefreshClickListener2(CardShop shop){
		this.shop=shop;
	}
	
	public final void onClick(View v){
		// Passes the shop's existing maxItems back in, so the same limit is applied again.
		shop.startPayment(shop.maxItems);
	}
}
