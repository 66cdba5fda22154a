/*
 * Holds the five child views of one radio-hall row, filled by RadioHallAdapter.getView and set as
 * the row's tag.
 */
package com.lorveza;

import android.widget.ImageView;
import android.widget.TextView;

public final class RadioHallViewHolder
{
	public ImageView headImage;
	public ImageView headBackground;
	public TextView userName;
	public TextView infoTime;
	public TextView userInfo;
	final Interactive interactive;
	
	public RadioHallViewHolder(Interactive context) {
		super();
		this.interactive = context;
	}
}
