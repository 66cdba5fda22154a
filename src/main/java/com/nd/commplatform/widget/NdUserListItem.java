package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A user row: icon, name and a line under it.
 */
public class NdUserListItem extends NdItemLayout {
	public final ImageView iconView;
	public final TextView nameView;
	public final TextView descView;

	public NdUserListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		iconView = image();
		nameView = text();
		descView = text();
	}
}
