/*
 * A click closes the operation popup, then requests card operations for the bag entry at
 * groupIndex, which must be a valid bagList index.
 */
package com.lorveza;

import android.view.View;

final class CardGroupDetailClickListener implements android.view.View.OnClickListener {
	final CardGroupSecondary owner;

	CardGroupDetailClickListener(CardGroupSecondary cardGroup)
	{
		super();
		owner = cardGroup;
	}

	public final void onClick(View view)
	{
		owner.dismissOperationPopup();
		// groupId is re-read from bagList on each click, so the request follows the current
		// groupIndex.
		CardGroupSecondary.groupId = KaKa.bagList[CardGroupSecondary.groupIndex].id;
		CardGroupSecondary.requestCardOperation(owner, CardGroupSecondary.groupId);//卡组细节
	}
}
