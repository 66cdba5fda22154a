/*
 * On click, closes the dialog given at construction and takes no other action.
 */
package com.lorveza;

import android.app.Dialog;
import android.view.View;

final class SellCancelListener implements View.OnClickListener{
	final CardBargain bargain;
	private final Dialog dialog;

	SellCancelListener(CardBargain bargain,Dialog dialog){
		this.bargain=bargain;
		this.dialog=dialog;
	}
	
	public final void onClick(View v){
		dialog.dismiss();
	}
}
