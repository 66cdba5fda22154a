/*
 * Consumes the first back-key press while KaKa.buyPopup is showing; if exitPending was set, it
 * clears the flag and opens the exit confirmation once.
 */
package com.lorveza;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

final class PopupBackKeyListener implements OnKeyListener
{
	final KaKa kaKa;
	
	PopupBackKeyListener(KaKa kaka) {
		super();
		kaKa = kaka;
	}
	
	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		// Key repeats, other keys and presses with no popup showing all return false, so normal
		// handling continues.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(KaKa.buyPopup == null || !KaKa.buyPopup.isShowing()) {
				return false;
			}
			if(KaKa.exitPending) {
				KaKa.exitPending = false;
				KaKa.showExitConfirm(KaKa.appContext);
			}
			return true;
		}
		return false;
	}
}
