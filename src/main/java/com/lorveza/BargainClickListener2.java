package com.lorveza;

import android.view.View;

final class BargainClickListener2 implements View.OnClickListener {
    
    private final int index;
    final CardBargain bargain;
    
    /**
     * index must be a valid position in CardBargain.items; the array is read at click time, not
     * here.
     */
    BargainClickListener2(final CardBargain cardBargain, final int i) {
        this.bargain = cardBargain;
        this.index = i;
    }
    
    @Override
    public final void onClick(final View view) {
        this.bargain.selectedId = CardBargain.items[this.index].id;
        this.bargain.selectedValue = CardBargain.items[this.index].value;
        this.bargain.openBargain(KaKa.appContext);
    }
}
