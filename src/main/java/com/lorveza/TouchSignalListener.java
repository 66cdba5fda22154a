/*
 * Sends message 6 to the owner's handler for every touch event. Returning false leaves the touch
 * to the view's own handling.
 */
package com.lorveza;

import android.view.MotionEvent;
import android.view.View;

final class TouchSignalListener implements View.OnTouchListener {
	final Interactive owner;

	TouchSignalListener(Interactive interactive) {
		owner = interactive;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		owner.handler.sendEmptyMessage(6);
		return false;
	}
}
