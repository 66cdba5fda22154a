/*
 * Closes the dialog it was built with on each click; the owner reference is only stored.
 */
package com.lorveza;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener
	implements android.view.View.OnClickListener {
	final CardGroupSecondary owner;
	private final Dialog dialog;

	DialogDismissClickListener(CardGroupSecondary cardGroup, Dialog dialog1)
	{
		super();
		owner = cardGroup;
		dialog = dialog1;
	}

	public final void onClick(View view)
	{
		dialog.dismiss();
	}

}
