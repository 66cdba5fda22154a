package com.vellazo.sdk.http.net;

/**
 * Drops the in-memory payment records. Payments here are not recorded in memory (the saved SMS
 * amount lives in SdkUtils' preferences), so there is nothing to drop.
 */
public final class ClearPaymentRecords {

	public static void clear() {
	}
}
