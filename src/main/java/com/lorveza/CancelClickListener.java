/*
 * On click, sets the market's request type to 4, queues a CardMarketRefreshTask to run at once,
 * then closes the camp list popup.
 */
package com.lorveza;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final CardMarket owner;

	CancelClickListener(CardMarket market) {
		super();
		owner = market;
	}

	@Override   // android.view.View$OnClickListener
	public final void onClick(View view) {
		owner.requestType = 4;
		owner.timer.schedule(new CardMarketRefreshTask(owner), 0);
		owner.campListPopup.dismiss();
	}
}
