package com.lorveza;

import android.view.View;

final class SellTabClickListener implements View.OnClickListener {
  final CardMarket owner;

  SellTabClickListener(CardMarket market) {
    super();
    owner = market;
  }

  @Override   // android.view.View$OnClickListener
  public final void onClick(View view) {
    // Acts only when tab 0 is not already active. Sell uses its images 2 and 3, and buy goes back
    // to images 0 and 1.
    if(CardMarket.tabMode != 0) {
      CardMarket.tabMode = 0;
      owner.sellTab.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(owner.sellTabBgs[2]
          , owner.sellTabBgs[3]));
      owner.buyTab.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(owner.buyTabBgs[0]
          , owner.buyTabBgs[1]));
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
