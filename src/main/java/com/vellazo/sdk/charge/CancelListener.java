/*
 * Turns a dialog cancel into a back-key press on the held activity, passing a null KeyEvent, so
 * cancelling goes through the activity's own back handling.
 */
package com.vellazo.sdk.charge;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class CancelListener implements DialogInterface.OnCancelListener {
	Activity activity;

	public CancelListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}
}
