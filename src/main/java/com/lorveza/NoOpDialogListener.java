/*
 * Button handler whose onClick body is empty, so attaching it to a dialog button adds no behaviour
 * beyond the dialog's own.
 */
package com.lorveza;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener
{
	@SuppressWarnings("unused")
	final MainActivity activity;
	NoOpDialogListener(MainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		
	}
}
