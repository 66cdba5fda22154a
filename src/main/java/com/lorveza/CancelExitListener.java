/*
 * Dialog button handler that clears the shared quick-register flag and then calls changeAccount
 * with the stored activity.
 */
package com.lorveza;

import android.content.DialogInterface;

final class CancelExitListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	CancelExitListener(MainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		KaKa.quickRegister = false;
		MainActivity.changeAccount(activity);
	}
}
