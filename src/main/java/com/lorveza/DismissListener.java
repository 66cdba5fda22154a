package com.lorveza;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	final CardBargain bargain;

	DismissListener(CardBargain bargain) {
		this.bargain = bargain;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
