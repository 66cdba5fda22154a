/*
 * Holds two integers and a text, all set by callers after construction.
 */
package com.lorveza;

public final class ItemInfo{
	final CardShop shop;

	public ItemInfo(CardShop shop){
		this.shop=shop;
	}
	
	public int x;
	public int y;
	public String text;
}
