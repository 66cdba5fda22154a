package com.lorveza;

import android.view.View;

final class CardBargainFlipListener implements View.OnClickListener {
    final CardBargain bargain;

    CardBargainFlipListener(CardBargain bargain) {
        this.bargain = bargain;
    }

    @Override
    public final void onClick(View v) {
        // Each click flips sortToggled. Turning it off shows the off bitmaps and calls
        // shuffleCards; turning it on shows the on bitmaps and calls reorderCards. Both pass the
        // full cards length, and the shared adapter redraws afterwards.
        if (this.bargain.sortToggled) {
            this.bargain.sortButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(CardBargain.sortOffBitmap, CardBargain.sortOffPressedBitmap));
            this.bargain.sortToggled = false;
            CardBargain bargain = this.bargain;
            CardBargain.shuffleCards(CardBargain.cards, CardBargain.cards.length);
            CardBargain.cardAdapter.notifyDataSetChanged();
            return;
        }
        this.bargain.sortButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(CardBargain.sortOnBitmap, CardBargain.sortOnPressedBitmap));
        this.bargain.sortToggled = true;
        CardBargain bargain = this.bargain;
        CardBargain.reorderCards(CardBargain.cards, CardBargain.cards.length);
        CardBargain.cardAdapter.notifyDataSetChanged();
    }
}
