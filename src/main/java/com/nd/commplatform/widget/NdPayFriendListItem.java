package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A friend who may pay for the user: icon, name and description.
 */
public class NdPayFriendListItem extends NdItemLayout {
	public final ImageView iconView;
	public final TextView nameView;
	public final TextView descriptionView;

	public NdPayFriendListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		iconView = image();
		nameView = text();
		descriptionView = text();
	}
}
