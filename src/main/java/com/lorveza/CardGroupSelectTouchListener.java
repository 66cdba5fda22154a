/*
 * Fires for every touch event on its view, down, move and up alike, so one gesture can dismiss
 * campPopup and schedule several RefreshTasks in initState 2; returning false lets the event
 * continue.
 */
package com.lorveza;

import android.view.MotionEvent;
import android.view.View;

final class CardGroupSelectTouchListener
	implements android.view.View.OnTouchListener {
	final CardGroupSecondary owner;

	CardGroupSelectTouchListener(CardGroupSecondary cardGroup)
	{
		super();
		owner = cardGroup;
	}

	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		owner.campPopup.dismiss();
		owner.initState = 2;
		owner.refreshTimer.schedule(new RefreshTask(owner), 0L);
		return false;
	}
}
