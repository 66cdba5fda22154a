package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A row with an image and a title.
 */
public class NdCategoryPlusImageItem extends NdItemLayout {
	public final ImageView imageView;
	public final TextView titleView;

	public NdCategoryPlusImageItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = image();
		titleView = text();
	}
}
