/*
 * Stand-in for the check that the Alipay app is installed: the stand-in payer below is always
 * there.
 */
package com.vellazo.sdk.charge.alipay;

import android.app.Activity;

public final class AlipayServiceChecker {

	public AlipayServiceChecker(Activity activity) {
	}

	public final boolean checkService() {
		return true;
	}
}
