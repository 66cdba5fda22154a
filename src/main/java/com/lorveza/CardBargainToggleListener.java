package com.lorveza;

import android.view.View;

final class CardBargainToggleListener implements View.OnClickListener {
    final CardBargain bargain;

    CardBargainToggleListener(CardBargain bargain) {
        this.bargain = bargain;
    }

    @Override
    public final void onClick(View v) {
        // Acts only while the second tab is selected. It swaps both tab drawables, shows the sort
        // button and redraws the shared card adapter.
        if (CardBargain.secondTabSelected) {
            CardBargain.secondTabSelected = false;
            bargain.firstTabButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(CardBargain.firstTabBitmaps[0], CardBargain.firstTabBitmaps[1]));
            bargain.secondTabButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(CardBargain.secondTabBitmaps[2], CardBargain.secondTabBitmaps[3]));
            bargain.sortButton.setVisibility(View.VISIBLE);
            CardBargain.cardAdapter.notifyDataSetChanged();
        }
    }
}
