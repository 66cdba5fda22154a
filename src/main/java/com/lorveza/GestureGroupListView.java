/*
 * ListView that sends every touch event to a GestureDetector built on CardShopGestureListener and
 * then to the normal list handling.
 */
package com.lorveza;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class GestureGroupListView extends ListView {
	int x = 0;
	int y = 0;
	public int position = -1;
	final int SWIPE_MIN_DISTANCE = KaKa.scaleDp(100.0F);
	private GestureDetector mGestureDetector = new GestureDetector(new CardShopGestureListener(this));

	public GestureGroupListView(Context context) {
		super(context);
	}

	public GestureGroupListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GestureGroupListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's result is ignored, so a detected gesture never stops normal scrolling or
		// clicks.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
