package com.lorveza;

import android.view.View;

final class CardBargainFlipListener implements View.OnClickListener {
    final CardBargain bargain;

    CardBargainFlipListener(CardBargain bargain) {
        this.bargain = bargain;
    }

    @Override
    public final void onClick(View v) {
        // Each click flips sortToggled. Turning it off shows the order bitmaps and sorts by
        // ascending price; turning it on shows the down bitmaps and sorts by descending price.
        // Both pass the full sellEntries length, and the list adapter redraws afterwards.
        if (this.bargain.sortToggled) {
            this.bargain.sortButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(CardBargain.sortOrderNormal, CardBargain.sortOrderPressed));
            this.bargain.sortToggled = false;
            CardBargain bargain = this.bargain;
            CardBargain.sortSellEntriesAscending(CardBargain.sellEntries, CardBargain.sellEntries.length);
            CardBargain.cardBargainAdapter.notifyDataSetChanged();
            return;
        }
        this.bargain.sortButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(CardBargain.sortDownNormal, CardBargain.sortDownPressed));
        this.bargain.sortToggled = true;
        CardBargain bargain = this.bargain;
        CardBargain.sortSellEntriesDescending(CardBargain.sellEntries, CardBargain.sellEntries.length);
        CardBargain.cardBargainAdapter.notifyDataSetChanged();
    }
}
