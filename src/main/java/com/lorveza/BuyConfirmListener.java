/*
 * When the confirm button is clicked, sends a buy request for the bargain's card over the game
 * connection and closes the dialog. It then shows a wait dialog and starts a ResultNotifier that
 * later reports the outcome to the bargain's handler.
 */
package com.lorveza;

import android.content.DialogInterface;

import net.PacketHeader;

final class BuyConfirmListener implements DialogInterface.OnClickListener {
	final CardBargain bargain;

	BuyConfirmListener(CardBargain bargain) {
		this.bargain = bargain;
	}

	@Override
	public final void onClick(DialogInterface d, int which) {
		KaKa.awaitingPayment = true;
		PacketHeader ph = new PacketHeader((short) 20, (byte) 1, (byte) 1,
				(short) 203, (short) 13);
		// The buffer length matches the header's first field, 20. Header bytes go at offset 0, the
		// card serial at 8 and the player id at 16.
		byte[] msg = new byte[20];
		System.arraycopy(ph.toBytes(), 0, msg, 0, ph.toBytes().length);
		System.arraycopy(PacketHeader.longToBytes(bargain.cardSn), 0, msg, 8,
				PacketHeader.longToBytes(bargain.cardSn).length);
		System.arraycopy(PacketHeader
				.longToBytes(KaKa.playerData.playerId), 0, msg,
				16, PacketHeader.longToBytes(KaKa.playerData.playerId).length);
		KaKa.sendBytes(msg);
		d.dismiss();
		bargain.resultMessage = "购买成功!";
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView,
				"操作中，请稍候......");
		// State 2 makes ResultNotifier post message 4 once it is woken with ready set.
		bargain.requestState = 2;
		CardBargain.resultNotifier = new ResultNotifier(bargain);
	}
}
