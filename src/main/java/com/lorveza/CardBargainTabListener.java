package com.lorveza;

import android.view.View;

final class CardBargainTabListener implements View.OnClickListener {
	final CardBargain bargain;
	
	CardBargainTabListener(CardBargain bargain) {
		this.bargain = bargain;
	}
	@Override
    public final void onClick(View v) {
		// Does nothing when the first tab is already selected.
		if(!CardBargain.firstTabSelected){
			CardBargain.firstTabSelected = true;
	    	
	    	// Images 2 and 3 mark the selected tab and 0 and 1 the unselected one. The second
	    	// tab's view is hidden, not removed.
	    	bargain.firstTabButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(CardBargain.firstTabImages[2], CardBargain.firstTabImages[3]));
	    	bargain.secondTabButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(CardBargain.secondTabImages[0], CardBargain.secondTabImages[1]));
			bargain.secondTabView.setVisibility(View.INVISIBLE);
			CardBargain.adapter.notifyDataSetChanged();
		}
	}
}
