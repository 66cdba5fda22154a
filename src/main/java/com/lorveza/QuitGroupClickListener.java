package com.lorveza;

import android.view.View;

final class QuitGroupClickListener implements View.OnClickListener
{
	final CardBargain bargain;
	private final int index;
	QuitGroupClickListener(CardBargain dialog, int id)
	{
		this.bargain = dialog;
		index = id;
	}
	@Override
	public final void onClick(View v)
	{
		// Clears inGroup before the request, so the row's buttons follow it once the reply comes.
		bargain.inGroup = false;
		bargain.selectedIndex = index;
		CardBargain.requestCardGroupChange(CardBargain.bagSn, bargain.inGroup, CardBargain.cardBargainItems[index].sn);
		// requestState is set before BargainRequest is built.
		bargain.requestState = 1;
		CardBargain.bargainRequest = new BargainRequest(bargain);
	}
}
