/*
 * Holds the data for one market list row: icons, text, progressRatio, the highlighted flag, and a
 * reference to its owning CardBargain.
 */
package com.lorveza;

import android.graphics.Bitmap;

public final class SellEntry {
	public long cardId;
	public Bitmap dbSnIcon;
	public String power;
	public String damage;
	public Bitmap levelIcon;
	public float progressRatio;
	public String sellValue;
	public String sellUsername;
	public boolean highlighted;
	public long expireTime;
	public long price; // 售价，排序用
	public int status;
	final CardBargain cardBargain;

	public SellEntry(final CardBargain cardBargain) {
		super();
		this.cardBargain = cardBargain;
	}
}
