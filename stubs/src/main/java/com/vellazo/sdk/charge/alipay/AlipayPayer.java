/*
 * Stand-in for the Alipay app, a billing service: it takes the order and answers unpaid, as a
 * user who closed the payment (resultStatus 6001), through the caller's handler.
 */
package com.vellazo.sdk.charge.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public final class AlipayPayer {

	public final boolean pay(String order, Handler handler, Activity activity) {
		Message message = handler.obtainMessage(1, "resultStatus={6001};memo={};result={" + order + "}");
		handler.sendMessage(message);
		return true;
	}
}
