package com.lorveza;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that passes every touch to a gesture detector. SWIPE_MIN_DISTANCE is 100 scaled through
 * KaKa.scaleDp.
 */
public class GestureCardMarketListView extends ListView {
	int touchX = 0;
	int touchY = 0;
	public int position = -1;
	final int SWIPE_MIN_DISTANCE = KaKa.scaleDp(100.0F);
	private GestureDetector mGestureDetector = new GestureDetector(new CardMarketGestureListener(this));

	public GestureCardMarketListView(Context context) {
		super(context);
	}

	public GestureCardMarketListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GestureCardMarketListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	final void RefreshUI() {
		// loading is set before scheduling. CardMarket.timer must exist and must not be
		// cancelled, or schedule throws.
		CardMarket.loaded = true;
		CardMarket.timer.schedule(new CardMarketListRedrawTask(this), 300L);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's result is ignored, so ListView still scrolls and clicks as usual.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
