package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * An entry of an activity feed: the sender's icon and name, what happened and when.
 */
public class NdUserFangleExtItem extends NdItemLayout {
	public final ImageView iconView;
	public final TextView nameView;
	public final TextView textView;
	public final TextView timeView;

	public NdUserFangleExtItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		iconView = image();
		nameView = text();
		textView = text();
		timeView = text();
	}
}
