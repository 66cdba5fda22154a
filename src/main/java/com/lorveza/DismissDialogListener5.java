package com.lorveza;

import android.content.DialogInterface;

final class DismissDialogListener5 implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	DismissDialogListener5(MainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Only dismisses the dialog; the activity field is not used.
		dialog.dismiss();
	}
}
