package com.lorveza;

import android.view.View;

final class CardBargainClickListener implements View.OnClickListener {
    final CardBargain bargain;
    private final int index;

    CardBargainClickListener(CardBargain cardBargain, int i) {
        this.bargain = cardBargain;
        this.index = i;
    }

    public final void onClick(View v) {
        this.bargain.selected = true;
        this.bargain.selectedIndex = this.index;
        CardBargain cardBargain = this.bargain;
        // index must be within bargainItems. The selection is stored and updated before
        // requestState becomes 1 and the request object is created.
        CardBargain.updateSelection(CardBargain.context, this.bargain.selected, CardBargain.bargainItems[this.index].cardId);
        this.bargain.requestState = 1;
        CardBargain.bargainRequest = new BargainRequest(this.bargain);
    }
}
