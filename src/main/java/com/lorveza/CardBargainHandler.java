/*
 * Applies card-bargain screen updates on the handler's thread, chosen by message code. Codes 1 and
 * 2 release pressed buttons, 3 refreshes the group buttons and the list, and 4 shows the result
 * and rebuilds the list data.
 */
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
				owner.joinButton.setPressed(false);
				owner.quitButton.setPressed(false);
				owner.sellButton.setPressed(false);
				break;
			case 2:
				owner.buyButton.setPressed(false);
				break;
			case 3:
				CardBargain.updateGroupButtons(owner);
				CardBargain.cardBargainAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			case 4:
				// Items and sell entries are rebuilt before notifying, so the adapter reads the
				// new data.
				owner.showAlertDialog(KaKa.appContext, owner.resultMessage);
				owner.buildCardBargainItems();
				owner.buildSellEntries();
				CardBargain.cardBargainAdapter.notifyDataSetChanged();
				break;
		}
	}
}
