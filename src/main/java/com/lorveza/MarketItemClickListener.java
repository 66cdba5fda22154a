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
		// Clicks are ignored while loading. Tab 0 indexes noHaveCards, tab 1 indexes allCards, tab
		// 2 shows details, and any other tab does nothing.
		if(!CardMarket.loading) {
			if(CardMarket.tabMode == 0) {
				CardMarket.openItem(CardMarket.noHaveCards[position].campId);
			}
			else if(CardMarket.tabMode == 1) {
				CardMarket.openItem(CardMarket.allCards[position].campId);
			}
			else if(CardMarket.tabMode == 2) {
				owner.showItemDetail(KaKa.appContext, position);
			}
		}

		return;
	}
}
