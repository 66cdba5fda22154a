/*
 * Posts message 6 to the owner's handler on every touch event, and returns false so the view still
 * processes the touch.
 */
package com.lorveza;

import android.view.MotionEvent;
import android.view.View;

final class TouchRefreshListener implements View.OnTouchListener {
	final Interactive owner;

	TouchRefreshListener(Interactive interactive) {
		owner = interactive;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		owner.handler.sendEmptyMessage(6);
		return false;
	}
}
