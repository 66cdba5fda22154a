package com.lorveza;

import android.app.Dialog;
import android.view.View;

import app.model.TwoLongRecord;

final class ReturnConfirmListener implements View.OnClickListener {
	final CardMarket owner;
	private final TwoLongRecord item;
	private final Dialog dialog;

	ReturnConfirmListener(CardMarket market, TwoLongRecord record, Dialog targetDialog) {
		super();
		owner = market;
		item = record;
		dialog = targetDialog;
	}

	@Override   // android.view.View$OnClickListener
	public final void onClick(View view) {
		// Returns the card identified by the record's startTime, then closes the dialog.
		owner.returnCard(item.startTime);
		dialog.dismiss();
		return;
	}
}
