package com.nd.commplatform.parcel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.service.NdNewMessageNotification;

/**
 * Tells the listener the counts of new messages and new system messages, now and then every
 * period, until stopped.
 */
public class MessagePoller implements Runnable {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final NdCallbackListener listener;
	private int period;

	public MessagePoller(Context ctx, NdCallbackListener listener) {
		this.listener = listener;
	}

	public void start(int periodMillis) {
		period = periodMillis;
		handler.post(this);
	}

	public void stop() {
		handler.removeCallbacks(this);
	}

	public void run() {
		if (listener.isDestroy()) {
			return;
		}
		listener.callback(0, NdNewMessageNotification.getLatestCounts());
		handler.postDelayed(this, period);
	}
}
