/*
 * Switches the market to tab state 1 when this tab is clicked. The all tab gets image pair 2 and
 * 3, the no-have tab gets pair 0 and 1, the card list is refreshed, and the camp popup opens if
 * there is none yet.
 */
package com.lorveza;

import android.view.View;

final class BuyTabClickListener implements View.OnClickListener {
	final CardMarket owner;

	BuyTabClickListener(CardMarket market) {
		super();
		owner = market;
	}

	@Override   // android.view.View$OnClickListener
	public final void onClick(View view) {
		// Clicking the tab that is already active changes nothing.
		if(CardMarket.tabState != 1) {
			CardMarket.tabState = 1;
			owner.noHaveTab.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(owner.noHaveTabImages[0], owner.noHaveTabImages[1]));
			owner.allTab.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(owner.allTabImages[2], owner.allTabImages[3]));
			CardMarket.cardAdapter.notifyDataSetChanged();
			if(owner.campPopup == null) {
				owner.clanShowView.setVisibility(View.VISIBLE);
				owner.showCampListPopup(KaKa.appContext, KaKa.rootView);
			}
		}

		return;
	}
}
