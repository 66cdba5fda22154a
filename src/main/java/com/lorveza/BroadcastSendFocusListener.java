/*
 * Posts message 1 to the owner's handler whenever the view gains focus; losing focus sends
 * nothing.
 */
package com.lorveza;

import android.view.View;

final class BroadcastSendFocusListener implements View.OnFocusChangeListener {
	final Interactive owner;

	BroadcastSendFocusListener(Interactive interactive) {
		owner = interactive;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			owner.handler.sendEmptyMessage(1);
		}
	}
}
