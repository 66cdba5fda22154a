package com.lorveza;

import android.os.Handler;
import android.os.Message;

final class CardBargainHandler extends Handler {
	final CardBargain owner;

	CardBargainHandler(CardBargain cardBargain) {
		owner = cardBargain;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				owner.bargainButton.setPressed(false);
				owner.resetButton.setPressed(false);
				owner.confirmButton.setPressed(false);
				break;
			case 2:
				owner.cancelButton.setPressed(false);
				break;
			case 3:
				owner.reloadCards();
				CardBargain.adapter.notifyDataSetChanged();
				break;
			// Placing default before case 4 changes nothing, because every case ends in break.
			default:
				break;
			case 4:
				// The adapter is notified last, so the list redraws from the cleared and refreshed
				// data.
				owner.showBargainDialog(KaKa.appContext, owner.bargainView);
				owner.clearBargain();
				owner.refreshList();
				CardBargain.adapter.notifyDataSetChanged();
				break;
		}
	}
}
