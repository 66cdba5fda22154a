/*
 * On a touch, closes the camp list popup, sets the market's request type to 4 and queues a
 * CardMarketRefreshTask with no delay.
 */
package com.lorveza;

import android.view.MotionEvent;
import android.view.View;

final class CancelTouchListener implements View.OnTouchListener {
	final CardMarket owner;

	CancelTouchListener(CardMarket market) {
		super();
		owner = market;
	}

	@Override   // android.view.View$OnTouchListener
	public final boolean onTouch(View view, MotionEvent event) {
		owner.campListPopup.dismiss();
		owner.requestType = 4;
		owner.timer.schedule(new CardMarketRefreshTask(owner), 0);

		// Returning false leaves the touch event unconsumed.
		return false;
	}
}
