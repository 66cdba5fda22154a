/*
 * Keeps four parallel arrays of 13 slots each, where index i of images, thumbnails, loaded and
 * levels all describe the same entry.
 */
package com.lorveza;

import android.graphics.Bitmap;

public final class CardImageCache{
	final CardShop shop;

	public CardImageCache(CardShop shop){
		this.shop=shop;
    	images    = new Bitmap[13];
    	thumbnails= new Bitmap[13];
    	loaded    = new boolean[13];
    	levels    = new int[13];
	}
	
    public Bitmap[] images;
    public Bitmap[] thumbnails;
    public boolean[] loaded;
    public int[] levels;
}
