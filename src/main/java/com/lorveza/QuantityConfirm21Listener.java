/*
 * Dialog button handler that closes the dialog, then sends selling action 21 for the stored list
 * position, mirroring the listener that sends 20.
 */
package com.lorveza;

import android.content.DialogInterface;

final class QuantityConfirm21Listener implements DialogInterface.OnClickListener {
	final CardMarket owner;
	private final int position;

	QuantityConfirm21Listener(CardMarket market, int itemPosition) {
		super();
		owner = market;
		position = itemPosition;
	}

	@Override   // android.content.DialogInterface$OnClickListener
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		CardMarket.sendSellingAction(owner, position, 21);
		return;
	}
}
