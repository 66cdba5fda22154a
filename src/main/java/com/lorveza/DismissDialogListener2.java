package com.lorveza;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener{
	final CardShop shop;

	DismissDialogListener2(CardShop shop){
		this.shop=shop;
	}
	
	/**
	 * Closes the dialog whichever button was pressed; no shop state changes.
	 */
	public final void onClick(DialogInterface dialog, int which){
		dialog.dismiss();
	}
}
