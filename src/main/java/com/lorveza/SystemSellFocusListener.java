/*
 * Swaps the bargain screen's content area to the system-sell view when the watched view gains
 * focus: it sets the bargain's market tab to 2, restyles two buttons from shared drawable tables,
 * inflates and fills a fresh layout through CardBargain, then replaces the container's children
 * with it; losing focus does nothing.
 */
package com.lorveza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;

final class SystemSellFocusListener implements View.OnFocusChangeListener
{
    private final Button button;
    private final Button button1;
    private final LayoutInflater inflater;
    private final AbsoluteLayout layout;
    final CardBargain bargain;
    
    SystemSellFocusListener(final CardBargain bargain, final Button button, final Button button1, final LayoutInflater inflater, final AbsoluteLayout layout) {
        super();
        this.bargain = bargain;
        this.button = button;
        this.button1 = button1;
        this.inflater = inflater;
        this.layout = layout;
    }
    
    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        if (hasFocus) {
            this.bargain.marketTab = 2;
            // Each button gets its drawable built from a pair of entries, using indices 0 and 1 of
            // one table and 2 and 3 of the other.
            this.button.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(CardBargain.marketSellButtons[0], CardBargain.marketSellButtons[1]));
            this.button1.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(CardBargain.systemSellButtons[2], CardBargain.systemSellButtons[3]));
            final View inflated = this.inflater.inflate(R.layout.system_sell_card_layout, (ViewGroup)null);
            final AbsoluteLayout sysLayout = (AbsoluteLayout)inflated.findViewById(R.id.system_sell_card_layout);
            CardBargain.showRecycleDescription(this.bargain, sysLayout);
            // Clearing first keeps the container to the one new layout rather than stacking it on
            // earlier content.
            this.layout.removeAllViews();
            this.layout.addView((View)sysLayout);
        }
    }
}
