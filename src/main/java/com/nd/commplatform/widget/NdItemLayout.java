package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a platform list: the item widgets lay out their image and text views in it, in the
 * order they create them.
 */
public class NdItemLayout extends LinearLayout {

	public NdItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	protected TextView text() {
		TextView view = new TextView(getContext());
		// a row shares its width among its texts; a column gives each the whole width
		addView(view, getOrientation() == VERTICAL ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
				: new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return view;
	}

	protected ImageView image() {
		ImageView view = new ImageView(getContext());
		addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return view;
	}
}
