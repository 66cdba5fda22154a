/*
 * A click puts the owner into initState 3, runs a RefreshTask at once on its timer and closes
 * showCampPopup.
 */
package com.lorveza;

import android.view.View;

final class CardGroupConfirmClickListener
	implements android.view.View.OnClickListener {
	final CardGroupSecondary owner;

	CardGroupConfirmClickListener(CardGroupSecondary cardGroup)
	{
		super();
		owner = cardGroup;
	}

	public final void onClick(View view)
	{
		// The state is set before scheduling because a zero-delay task may start on the timer's
		// thread before the next line.
		owner.initState = 3;
		owner.refreshTimer.schedule(new RefreshTask(owner), 0L);
		owner.showCampPopup.dismiss();
	}
}
