/*
 * Closes the dialog it is attached to, whichever button was pressed, and does nothing more.
 */
package com.lorveza;

import android.content.DialogInterface;

final class MessageDialogOkListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	MessageDialogOkListener(MainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
