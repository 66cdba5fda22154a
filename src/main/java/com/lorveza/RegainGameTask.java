package com.lorveza;

import android.util.Log;

import java.util.TimerTask;

// Timer task that closes the connection popups and asks the network client to reconnect
final class RegainGameTask extends TimerTask {
	/**
	 * Runs on the Timer's background thread, not the UI thread.
	 */
	@Override
	public final void run() {
		Log.e("TimerRegainGameScene", "TimerRegainGameScene");
		KaKa.dismissConnectPopups();
		// Popups are closed even when there is no client to reconnect.
		if (KaKa.netClient != null) {
			KaKa.netClient.reconnect();
		}
	}
}
