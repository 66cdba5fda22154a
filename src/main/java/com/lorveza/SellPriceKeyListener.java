/*
 * When BACK is pressed, commits the typed price with the same parse-and-label steps as the editor
 * listener, so closing the keyboard keeps the entry. It returns false, so the back key is still
 * handled as usual.
 */
package com.lorveza;

import android.view.KeyEvent;
import android.view.View;

final class SellPriceKeyListener implements View.OnKeyListener {

	CardBargain bargain;
	
	SellPriceKeyListener (CardBargain _bargain){
		bargain=_bargain;
	}
	
	@Override
	public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
		// A repeat count of 0 skips auto-repeat events from a held key.
		if (keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0) {
			// Empty input is skipped, and so is non-numeric or oversized text: the last price
			// stays.
			if (bargain.sellPriceEdit.getText().toString().getBytes().length>0){
				try {
					bargain.sellPrice=Integer.valueOf(bargain.sellPriceEdit.getText().toString());
					bargain.taxedPriceText.setText("收入："+CardBargain.afterTaxPrice(bargain.sellPrice));
				} catch (NumberFormatException e) {
				}
			}
		}
		return false;
	}

}
