package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A row of a profile page that leads to one of the user's lists (achievements, leaderboards).
 */
public class NdAppPropertyItem extends NdItemLayout {
	public final TextView titleView;

	public NdAppPropertyItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		titleView = text();
		text().setText(">");
	}
}
