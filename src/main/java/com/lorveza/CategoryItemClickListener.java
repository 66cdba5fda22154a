/*
 * On picking a different camp, stores it as the selected camp and requests that camp's sale list
 * keyed by its image index. It then marks pending operation 1 and installs a fresh
 * CardMarketNotifier.
 */
package com.lorveza;

import android.view.View;
import android.widget.AdapterView;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final CardMarket owner;

	CategoryItemClickListener(CardMarket market) {
		super();
		owner = market;
	}

	@Override   // android.widget.AdapterView$OnItemClickListener
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping the camp that is already selected sends no request.
		if(CardMarket.selectedCamp != position) {
			CardMarket.selectedCamp = position;
			CardMarket.requestCampSaleList(owner.campImages[position].index, position);
			owner.pendingOp = 1;
			CardMarket.notifier = new CardMarketNotifier(owner);
		}

		return;
	}
}
