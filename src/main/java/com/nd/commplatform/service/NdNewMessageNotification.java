package com.nd.commplatform.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nd.commplatform.parcel.AccountManager;

/**
 * Runs while a user is logged in and tells the counts of new messages and new system messages, as
 * the platform's message server (AccountManager) keeps them: the messages sent to the user that
 * are not read yet (the message list or their chat reads them); the server sends no system messages.
 */
public class NdNewMessageNotification extends Service {
	/** New messages, then new system messages. */
	public static int[] getLatestCounts() {
		return new int[] { AccountManager.getInstance().countUnreadMessages(), 0 };
	}

	/** The counted messages of that kind (0 messages, 1 system messages) have been read. */
	public static void clearCount(int index) {
		if (index == 0) {
			AccountManager.getInstance().readMessages();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
