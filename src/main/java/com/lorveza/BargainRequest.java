package com.lorveza;

import android.os.Message;

/**
 * Waits for the reply to a card joining or leaving the group; KaKa sets ready and notifies lock,
 * then the screen updates the row's buttons (message 3).
 */
final class BargainRequest extends Thread {
	public Object lock = new Object();
	public boolean ready = false;
	final CardBargain bargain;

	BargainRequest(CardBargain bargain) {
		this.bargain = bargain;
		this.start();
	}

	public final void run() {
		synchronized (lock) {
			try {
				lock.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (ready) {
				Message msg = new Message();
				msg.what = 3;
				bargain.handler.sendMessage(msg);
			}
		}
	}
}
