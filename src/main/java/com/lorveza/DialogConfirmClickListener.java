/*
 * Tied to one dialog at construction; a click sends the owner's save-as request and closes that
 * dialog.
 */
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
		// The save-as request is sent before the dialog closes.
		CardGroupSecondary.requestSaveAs(owner);
		dialog.dismiss();
	}
}
