/*
 * Resubmits the card's charge order after a 3-second pause, on its own thread so the wait does not
 * block the caller.
 */
package com.vellazo.sdk.charge;

import com.vellazo.sdk.http.AccountApi;

final class RetryTask implements Runnable {

	final ChargeFormPanel activity;

	RetryTask(ChargeFormPanel activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
		// 再次提交充值请求。
		AccountApi.requestChargeOrder(activity.activity, activity,
				((ChargeActivity) activity.activity).cardNumber);
	}

}
