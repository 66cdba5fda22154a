/*
 * Retry handler for a dialog. The button index is ignored, so every button of the dialog behaves
 * the same way.
 */
package com.lorveza;

import android.content.DialogInterface;

final class DismissAndRetryListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	DismissAndRetryListener(MainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Dismisses the dialog, then calls checkAccountSetup again.
		dialog.dismiss();
		MainActivity.checkAccountSetup(activity);
	}
}
