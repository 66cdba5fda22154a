/*
 * Sends message 1 to the owner's handler on the first back-key event, ignoring repeats while the
 * key is held. Returning false leaves the key to the view's normal handling.
 */
package com.lorveza;

import android.view.KeyEvent;
import android.view.View;

final class PrivateMsgBackKeyListener implements View.OnKeyListener {
	final Interactive owner;

	PrivateMsgBackKeyListener(Interactive interactive) {
		owner = interactive;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			owner.handler.sendEmptyMessage(1);
		}
		return false;
	}

}
