/*
 * Closes whichever dialog delivered the click; paramInt, the button index, is not checked, so any
 * button dismisses it.
 */
package com.lorveza;

import android.content.DialogInterface;

// Dismisses the dialog on click
final class SwitchAccountCancelListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	SwitchAccountCancelListener(MainActivity screenManager) {
		this.activity = screenManager;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
	}
}
