/*
 * Plain data holder for one prop grid cell: label text, enabled flag, count and icon bitmap.
 */
package com.lorveza;

import android.graphics.Bitmap;

public final class ItemSlot 
{
	public String label;
	public boolean enabled;
	public int count;
	public Bitmap icon;
	final MainActivity activity;
	public ItemSlot(MainActivity activity)
	{
		this.activity = activity;
	}
}
