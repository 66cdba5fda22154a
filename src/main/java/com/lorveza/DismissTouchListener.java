/*
 * Every touch event on its view, not only the first, dismisses the owner's operationPopup;
 * returning false lets the view handle the event too.
 */
package com.lorveza;

import android.view.MotionEvent;
import android.view.View;

final class DismissTouchListener implements android.view.View.OnTouchListener {
	final CardGroupSecondary owner;

	DismissTouchListener(CardGroupSecondary cardGroup)
	{
		super();
		owner = cardGroup;
	}

	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		owner.operationPopup.dismiss();
		return false;
	}

}
