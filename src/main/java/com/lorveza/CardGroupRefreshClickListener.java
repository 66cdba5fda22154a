/*
 * A click re-reads groupId from the bag entry at groupIndex, then opens the owner's save-as dialog
 * for that group.
 */
package com.lorveza;

import android.view.View;

final class CardGroupRefreshClickListener
	implements android.view.View.OnClickListener {
	final CardGroupSecondary owner;

	CardGroupRefreshClickListener(CardGroupSecondary cardGroup)
	{
		super();
		owner = cardGroup;
	}

	public final void onClick(View view)
	{
		CardGroupSecondary.groupId = KaKa.bagList[CardGroupSecondary.groupIndex].id;
		CardGroupSecondary.showSaveAsDialog(owner);
	}
}
