package com.lorveza;

import android.view.View;

final class CardBargainToggleListener implements View.OnClickListener {
    final CardBargain bargain;

    CardBargainToggleListener(CardBargain bargain) {
        this.bargain = bargain;
    }

    @Override
    public final void onClick(View v) {
        // Acts only while the bag tab is selected. It swaps both tab drawables, shows the sort
        // button and redraws the list adapter.
        if (CardBargain.bagTabActive) {
            CardBargain.bagTabActive = false;
            bargain.bagButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(CardBargain.bagButtons[0], CardBargain.bagButtons[1]));
            bargain.marketButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(CardBargain.marketButtons[2], CardBargain.marketButtons[3]));
            bargain.sortButton.setVisibility(View.VISIBLE);
            CardBargain.cardBargainAdapter.notifyDataSetChanged();
        }
    }
}
