package com.lorveza;

import android.view.View;

/**
 * 卡牌选项条目的监听器。
 */
final class BuyClickListener implements View.OnClickListener {
    final CardBargain cardBargain;
    private final int index;

    BuyClickListener(CardBargain cardBargain, int i) {
        this.cardBargain = cardBargain;
        this.index = i;
    }

    /**
     * index is fixed when the listener is made, so CardBargain.sellEntries must still have that
     * entry at click time.
     */
    public final void onClick(View view) {
        cardBargain.cardSn = CardBargain.sellEntries[index].cardId;
        CardBargain.showBuyConfirmDialog(cardBargain, KaKa.appContext);
    }
}
