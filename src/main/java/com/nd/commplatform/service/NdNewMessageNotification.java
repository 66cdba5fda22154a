package com.nd.commplatform.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs while a user is logged in and keeps the counts of new messages and new system messages.
 * The platform's message server is not part of this program, so the counts stay at zero.
 */
public class NdNewMessageNotification extends Service {
	private static final int[] counts = new int[2];

	/** New messages, then new system messages. */
	public static int[] getLatestCounts() {
		return counts.clone();
	}

	/** The counted messages of that kind (0 messages, 1 system messages) have been read. */
	public static void clearCount(int index) {
		counts[index] = 0;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
