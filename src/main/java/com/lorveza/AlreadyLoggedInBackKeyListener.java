/*
 * Handles keys for a popup: the first back press dismisses KaKa.popupWindowN, sets pendingCode to
 * 18 and schedules a MessageSendTask after a delay of 300.
 */
package com.lorveza;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

final class AlreadyLoggedInBackKeyListener implements OnKeyListener
{
	final KaKa kaKa;
	
	AlreadyLoggedInBackKeyListener(KaKa kaka) {
		super();
		kaKa = kaka;
	}
	
	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		// A repeat count of zero limits this to the initial press, so holding back schedules only
		// one task.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			KaKa.popupWindowN.dismiss();
			KaKa.pendingCode = 18;
			kaKa.scheduler.schedule(new MessageSendTask(kaKa), 300L);
		}
		// Returns true for every key, including non-back keys, so none is passed on.
		return true;
	}
}
