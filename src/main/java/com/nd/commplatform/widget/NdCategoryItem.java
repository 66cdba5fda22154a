package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A row of a menu: its title.
 */
public class NdCategoryItem extends NdItemLayout {
	public final TextView titleView;

	public NdCategoryItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		titleView = text();
	}
}
