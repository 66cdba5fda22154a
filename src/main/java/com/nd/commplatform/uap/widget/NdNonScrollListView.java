package com.nd.commplatform.uap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A short list inside a scrolling page: its rows are laid out one under the other.
 */
public class NdNonScrollListView extends LinearLayout {

	public NdNonScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(NdNonScrollListAdapter adapter) {
		adapter.attach(this);
	}
}
