/*
 * Plain data for one private-message row; the adapter displays bitmap, name, time and info, while
 * status and the two long times are kept alongside.
 */
package com.lorveza;

import android.graphics.Bitmap;

public final class PrivateInfoItem
{
	public Bitmap bitmap;
	public String name;
	public int status;
	public long createTime;
	public long updateTime;
	public String time;
	public String info;
	final Interactive interactive;
	
	public PrivateInfoItem(Interactive context) {
		super();
		this.interactive = context;
	}
}
