package com.lorveza;

import android.view.View;

final class BargainClickListener implements View.OnClickListener {
    final CardBargain bargain;

    BargainClickListener(CardBargain bargain) {
        this.bargain = bargain;
    }

    @Override
    public final void onClick(View view) {
        if (CardBargain.bargainState == 0 || CardBargain.bargainState == 3) {
            CardBargain bargain = this.bargain;
            CardBargain.openBargain();
        } else if (CardBargain.bargainState == 1) {
            if (CardBargain.bargainId == 0L) {
                CardBargain bargain = this.bargain;
                CardBargain.startNewBargain();
            } else {
                CardBargain bargain = this.bargain;
                CardBargain.resumeBargain();
            }
        } else if (CardBargain.bargainState == 4) {
            CardBargain bargain = this.bargain;
            CardBargain.finishBargain();
        }
    }
}
