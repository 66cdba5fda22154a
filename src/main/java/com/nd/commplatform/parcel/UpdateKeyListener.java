package com.nd.commplatform.parcel;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * A forced update cannot be sent away with the back key.
 */
final class UpdateKeyListener implements DialogInterface.OnKeyListener {
	final PlatformFacade manager;

	UpdateKeyListener(PlatformFacade manager) {
		this.manager = manager;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
