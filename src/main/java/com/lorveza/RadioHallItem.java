/*
 * Plain data for one radio-hall row: a head bitmap plus the name, time and info texts it shows.
 */
package com.lorveza;

import android.graphics.Bitmap;

public final class RadioHallItem
{
	public Bitmap bitmap;
	public String name;
	public String time;
	public String info;
	final Interactive interactive;
	
	public RadioHallItem(Interactive context) {
		super();
		this.interactive = context;
	}
}
