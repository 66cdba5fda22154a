/*
 * Closes the dialog given at construction whenever the view this listener is attached to is
 * clicked.
 */
package com.lorveza;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final CardMarket owner;
	private final Dialog dialog;

	DismissClickListener(CardMarket market, Dialog targetDialog) {
		super();
		owner = market;
		dialog = targetDialog;
	}

	@Override   // android.view.View$OnClickListener
	public final void onClick(View view) {
		dialog.dismiss();
		return;
	}
}
