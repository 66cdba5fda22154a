/*
 * Holds one bitmap together with a reference to its shop.
 */
package com.lorveza;

import android.graphics.Bitmap;

public final class CardImageHolder {
	public Bitmap bitmap;
	
	CardShopSecondary shop;
	
	public CardImageHolder(CardShopSecondary _shop){
		shop=_shop;
	}
}
