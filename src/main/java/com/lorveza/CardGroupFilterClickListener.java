/*
 * A click re-reads groupId from the bag entry at the static groupIndex and asks CardGroupSecondary
 * for that group's cards; groupIndex must index bagList.
 */
package com.lorveza;

import android.view.View;

final class CardGroupFilterClickListener
	implements android.view.View.OnClickListener {
	final CardGroupSecondary owner;

	CardGroupFilterClickListener(CardGroupSecondary cardGroup)
	{
		super();
		owner = cardGroup;
	}

	public final void onClick(View view)
	{
		CardGroupSecondary.groupId = KaKa.bagList[CardGroupSecondary.groupIndex].id;
		CardGroupSecondary.requestGroupCards(owner, CardGroupSecondary.groupId);
	}
}
