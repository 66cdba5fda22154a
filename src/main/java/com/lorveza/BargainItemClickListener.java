package com.lorveza;

import android.view.View;

final class BargainItemClickListener implements View.OnClickListener
{
	final CardBargain bargain;
	private final int index;
	BargainItemClickListener(CardBargain dialog, int id)
	{
		this.bargain = dialog;
		index = id;
	}
	@Override
	public final void onClick(View v)
	{
		// Clears sellMode before the refresh, so the view is redrawn with it false for this slot's
		// card.
		bargain.sellMode = false;
		bargain.selectedIndex = index;
		bargain.refreshCardView(bargain.cardView, bargain.sellMode, bargain.cardSlots[index].card);
		// requestType is set before BargainRequest is built from the whole dialog.
		bargain.requestType = 1;
		CardBargain.bargainRequest = new BargainRequest(bargain);
	}
}
