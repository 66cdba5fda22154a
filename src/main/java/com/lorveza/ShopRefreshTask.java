/*
 * Runs on the shop's Timer thread and posts a message coded with shop.readyState at run time, so
 * the UI work runs on messageHandler's thread.
 */
package com.lorveza;

import android.os.Message;

import java.util.TimerTask;

public final class ShopRefreshTask extends TimerTask {
	
	CardShopSecondary shop;
	
	public ShopRefreshTask(CardShopSecondary _shop){
		shop=_shop;
	}

	@Override
	public final void run() {
		final Message msg=new Message();
		msg.what=shop.readyState;
		shop.messageHandler.sendMessage(msg);
	}

}
