package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * An application a friend uses: its icon and name.
 */
public class NdAppListItem extends NdItemLayout {
	public final ImageView iconView;
	public final TextView nameView;

	public NdAppListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		iconView = image();
		nameView = text();
	}
}
