/*
 * Handles a tap on a market list row according to CardMarket.tabState. Tabs 0 and 1 request
 * details for the tapped entry in noHaveCards or allCards, and tab 2 opens the collect dialog for
 * that row.
 */
package com.lorveza;

import android.view.View;
import android.widget.AdapterView;

final class MarketItemClickListener implements AdapterView.OnItemClickListener {
	final CardMarket owner;

	MarketItemClickListener(CardMarket market) {
		super();
		owner = market;
	}

	@Override   // android.widget.AdapterView$OnItemClickListener
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps do nothing while CardMarket.loaded is true.
		if(!CardMarket.loaded) {
			if(CardMarket.tabState == 0) {
				CardMarket.requestCardDetail(CardMarket.noHaveCards[position].campId);
			}
			else if(CardMarket.tabState == 1) {
				CardMarket.requestCardDetail(CardMarket.allCards[position].campId);
			}
			else if(CardMarket.tabState == 2) {
				owner.showCollectDialog(KaKa.appContext, position);
			}
		}

		return;
	}
}
