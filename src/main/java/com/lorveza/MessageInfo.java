/*
 * Holds one message row's head image plus its name, time and info text.
 */
package com.lorveza;

import android.graphics.Bitmap;

public final class MessageInfo {
	public Bitmap headBitmap;
	public String name;
	public String time;
	public String info;
	final Interactive owner;
	
	public MessageInfo(Interactive interactive) {
		owner = interactive;
	}

}
