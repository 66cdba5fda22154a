package com.lorveza;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Plain data holder; public fields are set by callers after construction. CardShop fills a camp
 * (image, name, info), CardShopSecondary a card of the card book (the rest).
 */
public final class CardItem{
	final Activity shop;

	public CardItem(Activity shop){
		this.shop=shop;
	}
	
	public Bitmap image;
	public String name;
	public String info;
	public int level;
	public short id;
	public Bitmap roleBitmap;
	public Bitmap selectedBgBitmap;
	public Bitmap raceBitmap;
	public Bitmap levelBitmap;
	public String power;
	public String damage;
	public String skillText;
	public String bonusSkillText;
	public int ownState;
	public int haveCount;
	public int groupCount;
	public int banState;
}
