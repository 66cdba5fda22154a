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
		// Acts only when tab 1 is not already active. Buy uses its images 2 and 3, and sell goes
		// back to images 0 and 1.
		if(CardMarket.tabMode != 1) {
			CardMarket.tabMode = 1;
			owner.sellTab.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(owner.sellTabBgs[0], owner.sellTabBgs[1]));
			owner.buyTab.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(owner.buyTabBgs[2], owner.buyTabBgs[3]));
			CardMarket.cardAdapter.notifyDataSetChanged();
			// The market reloads only when no trade popup exists.
			if(owner.tradePopup == null) {
				owner.campSelectView.setVisibility(View.VISIBLE);
				owner.loadMarket(KaKa.appContext, KaKa.rootView);
			}
		}

		return;
	}
}
