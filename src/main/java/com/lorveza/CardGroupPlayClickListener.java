/*
 * A click clears isRefreshing first, so a later tap no longer opens the popup, closes the
 * operation popup and requests a card replacement for the current group.
 */
package com.lorveza;

import android.view.View;

final class CardGroupPlayClickListener implements android.view.View.OnClickListener {
	final CardGroupSecondary owner;

	CardGroupPlayClickListener(CardGroupSecondary cardGroup)
	{
		super();
		owner = cardGroup;
	}

	public final void onClick(View view)
	{
		owner.isRefreshing = false;
		owner.dismissOperationPopup();
		CardGroupSecondary.groupId = KaKa.bagList[CardGroupSecondary.groupIndex].id;
		CardGroupSecondary.requestReplaceCard(CardGroupSecondary.groupId);
	}
}
