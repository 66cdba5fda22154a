/*
 * Holds the three views of one prop grid cell, which PropGridAdapter fills and attaches as a tag.
 */
package com.lorveza;

import android.widget.ImageView;
import android.widget.TextView;

public final class PropViewHolder 
{
	public ImageView background;
	public ImageView image;
	public TextView countText;
	final MainActivity activity;
	public PropViewHolder(MainActivity activity)
	{
		this.activity = activity;
	}
}
