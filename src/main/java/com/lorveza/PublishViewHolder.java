/*
 * Holds the views of one published-entry row. PublishListAdapter fills the fields after inflating
 * the row and stores the holder as its tag.
 */
package com.lorveza;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class PublishViewHolder {
	public ImageView headImage;
	public ImageView headBgImage;
	public TextView nameText;
	public TextView timeText;
	public TextView infoText;
	public Button viewButton;
	public Button deleteButton;
	final Interactive owner;
	
	public PublishViewHolder(Interactive interactive) {
		owner = interactive;
	}

}
