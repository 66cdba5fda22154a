package com.lorveza;

import android.graphics.Bitmap;

/**
 * Plain data holder; public fields are set by callers after construction.
 */
public final class CardItem{
	final CardShop shop;

	public CardItem(CardShop shop){
		this.shop=shop;
	}
	
	public Bitmap image;
	public String name;
	public String info;
	public int level;
}
