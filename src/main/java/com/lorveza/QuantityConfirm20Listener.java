/*
 * Dialog button handler that closes the dialog, then sends selling action 20 for the list position
 * given at construction.
 */
package com.lorveza;

import android.content.DialogInterface;

final class QuantityConfirm20Listener implements DialogInterface.OnClickListener {
	final CardMarket owner;
	private final int position;

	QuantityConfirm20Listener(CardMarket market, int itemPosition) {
		super();
		owner = market;
		position = itemPosition;
	}

	@Override   // android.content.DialogInterface$OnClickListener
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		CardMarket.sendSellingAction(owner, position, 20);
		return;
	}
}
