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
		if(!CardBargain.bagTabActive){
			CardBargain.bagTabActive = true;
	    	
	    	// Images 2 and 3 mark the selected tab and 0 and 1 the unselected one. The sort
	    	// button is hidden, not removed.
	    	bargain.bagButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(CardBargain.bagButtons[2], CardBargain.bagButtons[3]));
	    	bargain.marketButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(CardBargain.marketButtons[0], CardBargain.marketButtons[1]));
			bargain.sortButton.setVisibility(View.INVISIBLE);
			CardBargain.cardBargainAdapter.notifyDataSetChanged();
		}
	}
}
