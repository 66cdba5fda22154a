/*
 * Binds one SaleCardInfo and the dialog that shows it to a button, so a click acts on that sale's
 * id with the market as context.
 */
package com.lorveza;

import data.SaleCardInfo;

import android.app.Dialog;
import android.view.View;


final class ReturnConfirmListener implements View.OnClickListener {
	final CardMarket owner;
	/**
	 * Only saleId is read from this record.
	 */
	private final SaleCardInfo item;
	private final Dialog dialog;

	ReturnConfirmListener(CardMarket market, SaleCardInfo record, Dialog targetDialog) {
		super();
		owner = market;
		item = record;
		dialog = targetDialog;
	}

	@Override   // android.view.View$OnClickListener
	public final void onClick(View view) {
		// Buys the sale shown in the dialog (203/13), then closes the dialog.
		CardMarket.sendBuyRequest(owner, item.saleId);
		dialog.dismiss();
		return;
	}
}
