package com.lorveza;

import android.view.MotionEvent;
import android.view.View;

// Dismisses the friend dialog on touch without consuming the event
final class DismissOnTouchListener implements View.OnTouchListener {
	final MainActivity activity;

	DismissOnTouchListener(MainActivity screenManager) {
		this.activity = screenManager;
	}

	/**
	 * Returns false so the touch still reaches the view's own handling. It fires for every touch
	 * event, so dismiss can run more than once.
	 */
	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		activity.mallBuyPopup.dismiss();
		return false;
	}
}
