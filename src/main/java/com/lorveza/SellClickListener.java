package com.lorveza;

import android.view.View;

final class SellClickListener implements View.OnClickListener {
    
    private final int index;
    final CardBargain bargain;
    
    /**
     * index must be a valid position in CardBargain.cardBargainItems; the array is read at click
     * time, not here.
     */
    SellClickListener(final CardBargain cardBargain, final int i) {
        this.bargain = cardBargain;
        this.index = i;
    }
    
    @Override
    public final void onClick(final View view) {
        this.bargain.cardSn = CardBargain.cardBargainItems[this.index].sn;
        this.bargain.recycleValue = KaKa.cardListByModel[this.index].rank;
        CardBargain.showSellDialog(this.bargain, KaKa.appContext);
    }
}
