package com.lorveza;

import android.view.View;

/**
 * 卡牌选项条目的监听器。
 */
final class CardBargainClickListener2 implements View.OnClickListener {
    final CardBargain cardBargain;
    private final int index;

    CardBargainClickListener2(CardBargain cardBargain, int i) {
        this.cardBargain = cardBargain;
        this.index = i;
    }

    /**
     * index is fixed when the listener is made, so CardBargain.options must still have that entry
     * at click time.
     */
    public final void onClick(View view) {
        cardBargain.selectedOptionId = CardBargain.options[index].id;
        CardBargain.onOptionSelected(cardBargain, cardBargain.selectionTarget);
    }
}
