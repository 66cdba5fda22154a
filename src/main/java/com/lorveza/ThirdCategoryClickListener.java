package com.lorveza;

import android.view.View;
import android.widget.Button;

/**
 * Tab handler for camp filter 2 (all cards).
 */
final class ThirdCategoryClickListener implements View.OnClickListener {
	
	final CardShop shop;
    private final Button firstTab;
    private final Button secondTab;
    private final Button thirdTab;

    ThirdCategoryClickListener(CardShop shop, Button firstTab, Button secondTab, Button thirdTab) {
    	this.shop = shop;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
    }

	@Override
	public final void onClick(View v) {
		// Acts only on a change. The third tab takes pair 2/3 and the others 0/1. Then the list is
		// refreshed so clicks index the full array.
		if (CardShop.campFilter != 2) {
        	CardShop.campFilter = 2;
        	firstTab.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(shop.haveCardButtonImages[0], shop.haveCardButtonImages[1]));
        	secondTab.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(shop.noHaveCardButtonImages[0], shop.noHaveCardButtonImages[1]));
        	thirdTab.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(shop.allCardButtonImages[2], shop.allCardButtonImages[3]));
			shop.campListAdapter.notifyDataSetChanged();
		}
	}
}
