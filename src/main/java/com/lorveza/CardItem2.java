package com.lorveza;

import android.graphics.Bitmap;

public final class CardItem2 {
	public Bitmap dbImage;
	public Bitmap selectBgImage;
	public Bitmap clanImage;
	public Bitmap levelImage;
	public String abiText;
	public String abiBonusText;
	public String charName;
	public String power;
	public String damage;
	public int type;
	final CardBargain bargain;

	public CardItem2(CardBargain bargain) {
		this.bargain = bargain;
	}
}
