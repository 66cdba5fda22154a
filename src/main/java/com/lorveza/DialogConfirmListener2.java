package com.lorveza;

import android.content.DialogInterface;

final class DialogConfirmListener2 implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	DialogConfirmListener2(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Any button calls checkAccountSetup; the dialog is not dismissed here.
		MainActivity.checkAccountSetup(activity);
	}
}
