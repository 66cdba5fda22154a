/*
 * Switches the market view to tab 0 when the watched view gains focus, and does nothing on focus
 * loss. It records the tab on the bargain, restyles the two tab buttons from the shared image
 * arrays and replaces the container's content with the given panel.
 */
package com.lorveza;

import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;

final class MarketSellFocusListener implements View.OnFocusChangeListener {
	private final AbsoluteLayout container;
	private final AbsoluteLayout panel;
	private final Button secondButton;
	private final Button firstButton;
	final CardBargain bargain;

	MarketSellFocusListener(CardBargain bargain, final Button b, final Button bb, final AbsoluteLayout a, final AbsoluteLayout p) {
		this.bargain = bargain;
		firstButton = b;
		secondButton = bb;
		container = a;
		panel = p;
	}

	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			bargain.marketTab = 0;
			// First button takes market sell images 2 and 3, second takes system sell images 0 and
			// 1.
			firstButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(CardBargain.marketSellButtons[2],
					CardBargain.marketSellButtons[3]));
			secondButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(CardBargain.systemSellButtons[0],
					CardBargain.systemSellButtons[1]));
			// Clearing first also detaches the panel if it was already shown, so re-adding it on
			// repeated focus does not throw.
			container.removeAllViews();
			container.addView(panel);
		}
	}
}
