package com.lorveza;

import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;

final class FocusListener implements View.OnFocusChangeListener {
	private final AbsoluteLayout container;
	private final AbsoluteLayout panel;
	private final Button secondButton;
	private final Button firstButton;
	final CardBargain bargain;

	FocusListener(CardBargain bargain, final Button b, final Button bb, final AbsoluteLayout a, final AbsoluteLayout p) {
		this.bargain = bargain;
		firstButton = b;
		secondButton = bb;
		container = a;
		panel = p;
	}

	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			bargain.selectedIndex = 0;
			firstButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(CardBargain.bgImages[2],
					CardBargain.bgImages[3]));
			secondButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(CardBargain.pressedImages[0],
					CardBargain.pressedImages[1]));
			container.removeAllViews();
			container.addView(panel);
		}
	}
}
