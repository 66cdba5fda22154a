package com.lorveza;

import android.os.Message;

// Waits until the lock is notified, then marks the owner ready and optionally posts the pending message
final class DelayedNotifyThread extends Thread {
	public Object lock;
	public boolean pending;
	final Interactive owner;
	
	DelayedNotifyThread(Interactive interactive) {
		owner = interactive;
		pending = false;
		lock = new Object();
		setPriority(Thread.NORM_PRIORITY);
		// The thread starts inside the constructor. A notify on lock before the wait begins is
		// lost.
		start();
	}

	@Override
	public final void run() {
		synchronized (lock) {
			try {
				lock.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			KaKa.responseReceived = true;
			if (pending) {
				Message m = new Message();
				m.what = owner.requestType;
				owner.handler.sendMessage(m);
			}
		}
	}

}
