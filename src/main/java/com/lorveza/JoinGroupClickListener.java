package com.lorveza;

import android.view.View;

final class JoinGroupClickListener implements View.OnClickListener {
    final CardBargain bargain;
    private final int index;

    JoinGroupClickListener(CardBargain cardBargain, int i) {
        this.bargain = cardBargain;
        this.index = i;
    }

    public final void onClick(View v) {
        this.bargain.inGroup = true;
        this.bargain.selectedIndex = this.index;
        // index must be within cardBargainItems. The request goes out before requestState
        // becomes 1 and the request object is created.
        CardBargain.requestCardGroupChange(CardBargain.bagSn, this.bargain.inGroup, CardBargain.cardBargainItems[this.index].sn);
        this.bargain.requestState = 1;
        CardBargain.bargainRequest = new BargainRequest(this.bargain);
    }
}
