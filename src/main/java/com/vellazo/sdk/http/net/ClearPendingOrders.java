package com.vellazo.sdk.http.net;

import com.vellazo.sdk.dialog.SdkHelper;

/**
 * Drops the shared payment order.
 */
public final class ClearPendingOrders {

	public static void clear() {
		SdkHelper.setPaymentOrder(null);
	}
}
