/*
 * Holds the seven child views of one private-message row, filled by PrivateInfoAdapter.getView and
 * attached to the row as its tag.
 */
package com.lorveza;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class PrivateInfoViewHolder
{
	public ImageView headImage;
	public ImageView headBackground;
	public TextView userName;
	public TextView infoTime;
	public TextView userInfo;
	public Button addFriendButton;
	public Button deleteButton;
	final Interactive interactive;
	
	public PrivateInfoViewHolder(Interactive context) {
		super();
		this.interactive = context;
	}
}
