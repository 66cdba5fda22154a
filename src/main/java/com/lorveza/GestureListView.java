/*
 * Forwards each touch event to a GestureDetector whose CardBargainGestureListener is given this
 * view, then to ListView, whose result alone is returned; RefreshUI queues a delayed
 * CardBargainRefreshTask.
 */
package com.lorveza;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class GestureListView extends ListView {
	public GestureListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}
	public GestureListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public GestureListView(Context context) {
		super(context);
	}
	
	int x =0, y=0;
	public int position=-1;
	final int SWIPE_MIN_DISTANCE =KaKa.scaleWidth(100);
	private GestureDetector mGestureDetector = new GestureDetector(new CardBargainGestureListener(this));
	
	final void RefreshUI() {
		CardBargainRefreshTask task=new CardBargainRefreshTask(this);		
		// Each call queues a new task for this view on the shared CardBargain.refreshTimer, with a
		// delay argument of 300.
		CardBargain.refreshTimer.schedule(task, 300);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
	
}
