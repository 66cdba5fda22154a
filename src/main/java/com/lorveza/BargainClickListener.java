/*
 * Routes a click to a CardBargain request chosen from the static CardBargain.mReturnStates, so one
 * button reloads whatever the current view state shows.
 */
package com.lorveza;

import android.view.View;

final class BargainClickListener implements View.OnClickListener {
    final CardBargain bargain;

    BargainClickListener(CardBargain bargain) {
        this.bargain = bargain;
    }

    @Override
    public final void onClick(View view) {
        // States 0 and 3 share the card-detail request. Any state other than 0, 1, 3 or 4, such as
        // 2, makes the click do nothing.
        if (CardBargain.mReturnStates == 0 || CardBargain.mReturnStates == 3) {
            CardBargain bargain = this.bargain;
            CardBargain.requestCardDetail();
        } else if (CardBargain.mReturnStates == 1) {
            // In state 1 a bagSn of 0 selects the group list, while any nonzero bagSn asks for
            // that bag's cards.
            if (CardBargain.bagSn == 0L) {
                CardBargain bargain = this.bargain;
                CardBargain.requestGroupList();
            } else {
                CardBargain bargain = this.bargain;
                CardBargain.requestBagCards();
            }
        } else if (CardBargain.mReturnStates == 4) {
            CardBargain bargain = this.bargain;
            CardBargain.requestMarketList();
        }
    }
}
