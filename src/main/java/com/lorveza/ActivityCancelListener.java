/*
 * Turns cancelling a dialog into a back-key press on the stored activity. The event passed is
 * null, so the activity's onKeyDown must go by the key code alone.
 */
package com.lorveza;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class ActivityCancelListener implements DialogInterface.OnCancelListener
{
	 Activity activity;

	public ActivityCancelListener(Activity at)
	{
		activity = at;
	}

	public void onCancel(DialogInterface dialog)
	{
		activity.onKeyDown(KeyEvent.KEYCODE_BACK,null);
	}
}
