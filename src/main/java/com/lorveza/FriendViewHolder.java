/*
 * Holds the views of one friend row. FriendListAdapter fills these fields after inflating the row
 * and stores the holder as the row's tag.
 */
package com.lorveza;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class FriendViewHolder {
	public ImageView headImage;
	public ImageView headBgImage;
	public ImageView onlineImage;
	public TextView nameText;
	public TextView unionText;
	public ImageView addFriendImage;
	public Button viewButton;
	public Button deleteButton;
	final Interactive owner;
	
	public FriendViewHolder(Interactive interactive) {
		owner = interactive;
	}


}
