/*
 * Holds one friend row's data. CardClickListener reads timestamp, and FriendListAdapter reads the
 * bitmaps, name and info.
 */
package com.lorveza;

import android.graphics.Bitmap;

public final class FriendItem {
	public Bitmap badgeBitmap;
	public Bitmap headBgBitmap;
	public Bitmap headBitmap;
	public long timestamp;
	public int type;
	public String name;
	public String info;
	final Interactive owner;
	
	public FriendItem(Interactive interactive) {
		owner = interactive;
	}

}
