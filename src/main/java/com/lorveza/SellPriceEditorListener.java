/*
 * On any editor action except NEXT, reads the price field into bargain.sellPrice and shows the
 * after-tax income in taxedPriceText. For example, "250" sets sellPrice to 250 and the label to
 * the value of afterTaxPrice(250). It returns false, so the editor's default action still runs.
 */
package com.lorveza;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SellPriceEditorListener implements TextView.OnEditorActionListener {

	CardBargain bargain;
	
	SellPriceEditorListener (CardBargain _bargain){
		bargain=_bargain;
	}
	
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId!=EditorInfo.IME_ACTION_NEXT){
					// Empty text is skipped, and so is non-numeric or oversized text: the last
					// price stays.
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
