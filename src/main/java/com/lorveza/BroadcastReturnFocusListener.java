/*
 * Posts message 1 to the owner's handler each time the view gains focus; losing focus sends
 * nothing.
 */
package com.lorveza;

import android.view.View;

final class BroadcastReturnFocusListener implements View.OnFocusChangeListener {
	final Interactive owner;

	BroadcastReturnFocusListener(Interactive interactive) {
		owner = interactive;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus)
			owner.handler.sendEmptyMessage(1);
	}
}
