/*
 * Groups a record, an image and a count, all set by callers after construction.
 */
package com.lorveza;

import android.graphics.Bitmap;

import app.model.TaggedRecord;

public final class ProductEntry{
	final CardShop shop;

	public ProductEntry(CardShop shop){
		this.shop=shop;
	}
	
	public TaggedRecord card;
	public Bitmap image;
	public int count;
}
