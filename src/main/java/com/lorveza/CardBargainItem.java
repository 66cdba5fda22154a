/*
 * Mutable record of one entry's display values, images and selection flag, tied through owner to
 * the CardBargain passed to its constructor; it has no behaviour of its own.
 */
package com.lorveza;

import android.graphics.Bitmap;

public final class CardBargainItem {
	final CardBargain owner;
	
	public long sn;//卡牌流水
	public String name;//名称
	public Bitmap roleImage;
	public Bitmap levelImage;//级别
	public float expRatio;
	public String power;
	public String damage;
	public String rank;
	public int campState;
	public int groupState;
	public boolean selected;
	
	public CardBargainItem(CardBargain cardBargain)
	{
		super();
		owner = cardBargain;
	}
	
}
