/*
 * Switches the market to tab state 0 on click. The no-have tab gets image pair 2 and 3 and the all
 * tab gets pair 0 and 1, the reverse of BuyTabClickListener, and the card list is then refreshed.
 */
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
    // Clicking the tab that is already active changes nothing.
    if(CardMarket.tabState != 0) {
      CardMarket.tabState = 0;
      owner.noHaveTab.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(owner.noHaveTabImages[2]
          , owner.noHaveTabImages[3]));
      owner.allTab.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(owner.allTabImages[0]
          , owner.allTabImages[1]));
      CardMarket.cardAdapter.notifyDataSetChanged();
      // The camp popup is shown only while campPopup is still null.
      if(owner.campPopup == null) {
        owner.clanShowView.setVisibility(View.VISIBLE);
        owner.showCampListPopup(KaKa.appContext, KaKa.rootView);
      }
    }

    return;
  }
}
