/*
 * Selects camp filter 1 on click. The second tab takes its images at indices 2 and 3, while the
 * first and third fall back to 0 and 1. The camp list adapter is then told to redraw. Under this
 * filter ReadCardDataClickListener resolves tapped rows against unownedCampItems.
 */
package com.lorveza;

import android.view.View;
import android.widget.Button;

final class SecondCategoryClickListener implements View.OnClickListener {
	
	final CardShop shop;
    private final Button firstTab;
    private final Button secondTab;
    private final Button thirdTab;

    SecondCategoryClickListener(CardShop shop, Button firstTab, Button secondTab, Button thirdTab) {
    	this.shop = shop;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
    }

	@Override
	public final void onClick(View v) {
		// Skipped when filter 1 is already set, so repeated clicks rebuild no drawables and
		// trigger no redraw.
		if (CardShop.campFilter != 1) {
        	CardShop.campFilter = 1;
        	firstTab.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(shop.haveCardButtonImages[0], shop.haveCardButtonImages[1]));
        	secondTab.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(shop.noHaveCardButtonImages[2], shop.noHaveCardButtonImages[3]));
        	thirdTab.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(shop.allCardButtonImages[0], shop.allCardButtonImages[1]));
			shop.campListAdapter.notifyDataSetChanged();
		}
	}
}
