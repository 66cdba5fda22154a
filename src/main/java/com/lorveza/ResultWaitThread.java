/*
 * The constructor starts the thread at once, and it waits on shopLock until other code calls
 * notify on that lock. ready and shop.scrollOffset are read only after it wakes. Value 1 sends
 * code 4 and value 2 sends code 5 to shop.messageHandler, moving the follow-up onto the handler's
 * thread. If ready is false, nothing is sent.
 */
package com.lorveza;

import android.os.Message;

final class ResultWaitThread extends Thread {
	
	public Object shopLock=new Object();
	public boolean ready=false;
	
	CardShopSecondary shop;
	
	ResultWaitThread(CardShopSecondary _shop){
		shop=_shop;
		this.setPriority(NORM_PRIORITY);
		this.start();
	}
	
	// Blocks until notified, then posts the follow-up message for the pending action
	@Override
	public final void run() {
		synchronized (shopLock) {
			try {
				shopLock.wait();
			} catch (final InterruptedException e) {
				// An interrupt also ends the wait and falls through to the ready check.
				e.printStackTrace();
			}
			if (ready){
				if (shop.scrollOffset==1){
					final Message msg=new Message();
					msg.what=4;
					shop.messageHandler.sendMessage(msg);
				}else if (shop.scrollOffset==2){
					final Message msg=new Message();
					msg.what=5;
					shop.messageHandler.sendMessage(msg);
				}
			}
		}
	}

}
