/*
 * Dismisses the dialog whichever button is pressed, ignoring which and taking no other action.
 */
package com.lorveza;

import android.content.DialogInterface;

final class ShopMessageOkListener implements DialogInterface.OnClickListener{
	final CardShop shop;

	ShopMessageOkListener(CardShop shop){
		this.shop=shop;
	}
	
	public final void onClick(DialogInterface dialog, int which){
		dialog.dismiss();
	}
}
