package com.lorveza;

import android.graphics.Bitmap;

/**
 * Holds one CardBargain entry. Every field is public and starts at its Java default.
 */
public final class CardBargainItem {
	final CardBargain owner;
	
	public String itemDesc;//描述
	public float itemScale;
	public Bitmap itemIcon;
	public long itemId;//id
	public String itemName;//名称
	public boolean itemSelected;
	public String itemTag;
	public Bitmap itemBitmap;
	public int itemCount;
	public int itemLevel;//级别
	public int itemType;
	
	
	
	public CardBargainItem(CardBargain cardBargain)
	{
		super();
		owner = cardBargain;
	}
	
}
