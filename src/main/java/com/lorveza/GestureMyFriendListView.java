package com.lorveza;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that passes every touch to a gesture detector before normal list handling.
 */
public class GestureMyFriendListView extends ListView {
	public GestureMyFriendListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public GestureMyFriendListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public GestureMyFriendListView(Context context) {
		super(context);
	}
	
	int x =0, y=0;
	public int position=-1;
	final int SWIPE_MIN_DISTANCE =KaKa.scaleWidth(100);
	private GestureDetector mGestureDetector = new GestureDetector(new MyFriendGestureListener(this));
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's result is ignored so super still handles every event and the list keeps
		// scrolling and clicking. It comes after super: a swipe's redraw is then left to the next
		// layout, whose rows are the ones shown (a move handled after it lays out the rows itself).
		boolean handled = super.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		return handled;
	}
	
}
