/*
 * Dialog button handler that just dismisses the dialog, ignoring which button was pressed.
 */
package com.lorveza;

import android.content.DialogInterface;

final class BuyCancelListener implements DialogInterface.OnClickListener {
	final CardBargain bargain;

	BuyCancelListener(CardBargain bargain) {
		this.bargain = bargain;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
