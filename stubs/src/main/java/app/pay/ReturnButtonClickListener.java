/*
 * Stand-in for the Alipay client (the AlixPay service an InsecureHostnameVerifier is made for), a
 * billing service: it takes the order and answers unpaid, as a user who left the payment
 * (resultStatus 6001), through the caller's handler.
 */
package app.pay;

import android.app.Activity;
import android.os.Handler;

public final class ReturnButtonClickListener {

	public final boolean pay(String order, Handler handler, Activity activity) {
		handler.obtainMessage(1, "resultStatus=6001;memo={用户中途取消};result={" + order + "}").sendToTarget();
		return true;
	}
}
