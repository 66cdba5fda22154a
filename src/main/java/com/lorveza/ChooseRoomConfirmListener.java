package com.lorveza;

import android.content.DialogInterface;

final class ChooseRoomConfirmListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	ChooseRoomConfirmListener(MainActivity activity)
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
