/*
 * A background thread, started by its own constructor, that waits on lock. Once woken with ready
 * set, it posts message 3 to the bargain's handler when requestState is 1, or message 4 when it is
 * 2.
 */
package com.lorveza;

import android.os.Message;

final class ResultNotifier extends Thread {
	public Object lock = new Object();
	/**
	 * The waker must set this to true, while holding lock, before calling notify; otherwise the
	 * thread wakes and ends without posting. An interrupt also ends the wait, and ready is still
	 * checked afterwards.
	 */
	public boolean ready = false;
	final CardBargain bargain;

	ResultNotifier(CardBargain bargain) {
		this.bargain = bargain;
		// 5 is Thread.NORM_PRIORITY.
		this.setPriority(5);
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
				if (bargain.requestState == 1) {
					Message msg = new Message();
					msg.what = 3;
					bargain.handler.sendMessage(msg);
				} else if (bargain.requestState == 2) {
					Message msg = new Message();
					msg.what = 4;
					bargain.handler.sendMessage(msg);
				}
			}
		}
	}
}
