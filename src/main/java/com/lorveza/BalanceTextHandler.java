/*
 * Shows the player's balance as decimal text in the shop status view when message 1 arrives,
 * skipping the update while either the view or the account is null; other codes are ignored.
 */
package com.lorveza;

import android.os.Handler;
import android.os.Message;

final class BalanceTextHandler extends Handler {

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			if (CardShopSecondary.statusText!=null&&KaKa.playerAccount!=null){
				CardShopSecondary.statusText.setText(new StringBuilder().append(KaKa.playerAccount.balance).toString());
			}
			break;
		}
	}
}
