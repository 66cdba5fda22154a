/*
 * Applies bargain-screen updates on the handler's thread. Message 1 refreshes the card list, and
 * message 2 writes the player's copper into goldText.
 */
package com.lorveza;

import android.os.Handler;
import android.os.Message;

final class BargainHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case 1: {
			CardBargain.cardBargainAdapter.notifyDataSetChanged();
			break;
		}
		case 2: {
			CardBargain.goldText.setText(new StringBuilder(String.valueOf(KaKa.playerData.copper)).toString());
			break;
		}
		}
		return;
	}
}
