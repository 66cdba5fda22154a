package com.vellazo.sdk.http.net;

import com.vellazo.sdk.dialog.SdkHelper;

/**
 * Drops the cached phone-card list, so that the next card charge fetches it again.
 */
public final class ClearCachedPayData {

	public static void clear() {
		SdkHelper.setChargeCallback(null);
	}
}
