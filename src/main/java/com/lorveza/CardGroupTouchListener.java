/*
 * Passes every touch event to the owner's gestureDetector and returns false, so the view's own
 * touch handling still runs afterwards.
 */
package com.lorveza;

import android.view.MotionEvent;
import android.view.View;

final class CardGroupTouchListener implements android.view.View.OnTouchListener {
	final CardGroupSecondary owner;

	CardGroupTouchListener(CardGroupSecondary cardGroup)
	{
		super();
		owner = cardGroup;
	}

	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		owner.gestureDetector.onTouchEvent(motionevent);
		return false;
	}
}
