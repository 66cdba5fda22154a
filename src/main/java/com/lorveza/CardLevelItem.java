/*
 * Plain data holder for the images and display texts of one card level entry, plus a reference to
 * its bargain.
 */
package com.lorveza;

import android.graphics.Bitmap;

public final class CardLevelItem {
	public Bitmap dbImage;
	public Bitmap selectBgImage;
	public Bitmap clanImage;
	public Bitmap levelImage;
	public String abiText;
	public String abiBonusText;
	public String charName;
	/**
	 * Power and damage are held as display strings, not numbers.
	 */
	public String power;
	public String damage;
	public int type;
	final CardBargain bargain;

	public CardLevelItem(CardBargain bargain) {
		this.bargain = bargain;
	}
}
