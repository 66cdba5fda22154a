/*
 * A click puts the owner into initState 2, runs a RefreshTask at once on its timer and closes
 * campPopup.
 */
package com.lorveza;

import android.view.View;

final class CardGroupSelectClickListener implements android.view.View.OnClickListener {
	final CardGroupSecondary owner;

	CardGroupSelectClickListener(CardGroupSecondary cardGroup)
	{
		super();
		owner = cardGroup;
	}

	public final void onClick(View view)
	{
		owner.initState = 2;
		owner.refreshTimer.schedule(new RefreshTask(owner), 0L);
		owner.campPopup.dismiss();
	}

}
