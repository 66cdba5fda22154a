/*
 * On click, requests the sale list for this item's camp, marks pending operation 2 and installs a
 * new CardMarketNotifier. Unlike camp picking, this repeats on every click.
 */
package com.lorveza;

import android.view.View;

final class ItemDetailClickListener implements View.OnClickListener {
	final CardMarket owner;
	private final MarketItem item;

	ItemDetailClickListener(CardMarket market, MarketItem marketItem) {
		super();
		owner = market;
		item = marketItem;
	}

	@Override   // android.view.View$OnClickListener
	public final void onClick(View view) {
		CardMarket.requestSaleList(item.campId);
		owner.pendingOp = 2;
		CardMarket.notifier = new CardMarketNotifier(owner);
	}
}
