package com.nd.commplatform.parcel;

import android.telephony.SmsManager;

/**
 * What the device can do for the account pages.
 */
public final class DeviceFeatures {
	private DeviceFeatures() {
	}

	/** Whether the device can send SMS, for binding a phone number. */
	public static boolean isAvailable() {
		try {
			return SmsManager.getDefault() != null;
		} catch (RuntimeException e) {
			return false;
		}
	}
}
