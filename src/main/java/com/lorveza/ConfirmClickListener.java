/*
 * On click, sets request type 3, queues an immediate CardMarketRefreshTask and closes campPopup,
 * whereas the cancel listeners close campListPopup.
 */
package com.lorveza;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final CardMarket owner;

	ConfirmClickListener(CardMarket market) {
		super();
		owner = market;
	}

	@Override   // android.view.View$OnClickListener
	public final void onClick(View view) {
		owner.requestType = 3;
		owner.timer.schedule(new CardMarketRefreshTask(owner), 0);
		owner.campPopup.dismiss();
	}
}
