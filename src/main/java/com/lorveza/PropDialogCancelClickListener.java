/*
 * Holds the dialog passed at construction and dismisses that same dialog on each click, whatever
 * view was clicked.
 */
package com.lorveza;

import android.app.Dialog;
import android.view.View;

// Dismisses the given dialog on click
final class PropDialogCancelClickListener implements View.OnClickListener {
	private final Dialog dialogToDismiss;
	final MainActivity activity;

	PropDialogCancelClickListener(MainActivity screenManager, Dialog dia) {
		this.activity = screenManager;
		this.dialogToDismiss = dia;
	}

	@Override
	public final void onClick(View paramView) {
		this.dialogToDismiss.dismiss();
	}
}
