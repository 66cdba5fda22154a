package com.nd.commplatform.parcel;

import com.nd.commplatform.service.NdNewMessageNotification;

/**
 * The new-message notices kept for the message page: reading a list clears its count.
 */
final class NotifyStore {
	private NotifyStore() {
	}

	static void clearMessageNotify() {
		NdNewMessageNotification.clearCount(0);
	}

	static void clearRequestNotify() {
		NdNewMessageNotification.clearCount(1);
	}
}
