/*
 * Switches the camp list to filter 0 when the first tab is clicked. That tab gets its images at
 * indices 2 and 3, and the other two tabs get their images at 0 and 1. The list is then refreshed.
 * ReadCardDataClickListener reads the same static filter to decide which array a tapped row is
 * taken from, so under filter 0 rows come from ownedCampItems.
 */
package com.lorveza;

import android.view.View;
import android.widget.Button;

final class FirstCategoryClickListener implements View.OnClickListener {
	
	final CardShop shop;
    private final Button firstTab;
    private final Button secondTab;
    private final Button thirdTab;

    FirstCategoryClickListener(CardShop shop, Button firstTab, Button secondTab, Button thirdTab) {
    	this.shop = shop;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
    }

	@Override
	public final void onClick(View v) {
		// Clicking the tab that is already active does nothing, so no drawables are rebuilt and
		// the list is not redrawn.
		if (CardShop.campFilter != 0) {
        	CardShop.campFilter = 0;
        	firstTab.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(shop.haveCardButtonImages[2], shop.haveCardButtonImages[3]));
        	secondTab.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(shop.noHaveCardButtonImages[0], shop.noHaveCardButtonImages[1]));
        	thirdTab.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(shop.allCardButtonImages[0], shop.allCardButtonImages[1]));
			shop.campListAdapter.notifyDataSetChanged();
		}
	}
}
