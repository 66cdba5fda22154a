package com.lorveza;

import android.app.Dialog;
import android.view.View;

final class DialogConfirmClickListener
	implements android.view.View.OnClickListener {
	final CardGroupSecondary owner;
	private final Dialog dialog;

	DialogConfirmClickListener(CardGroupSecondary cardGroup, Dialog dialog1)
	{
		super();
		owner = cardGroup;
		dialog = dialog1;
	}

	public final void onClick(View view)
	{
		// The delete view is shown before the dialog closes.
		owner.showDeleteView();
		dialog.dismiss();
	}
}
