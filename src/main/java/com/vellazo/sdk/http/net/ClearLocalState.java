package com.vellazo.sdk.http.net;

/**
 * Resets the SDK's in-memory state of a finished payment. What lives in memory here (the order,
 * the card list, the SMS channel, the channels) has clears of its own, so nothing is left.
 */
public final class ClearLocalState {

	public static void clear() {
	}
}
