/*
 * Runs on its own thread: sleeps three seconds, ignoring interruption, then queries the charge
 * result for the activity's stored cardNumber with the panel as callback.
 */
package com.vellazo.sdk.charge;

/**
 * 等待3秒后再次查询充值结果。
 */
final class PayPoller implements Runnable {
	final ChargePanel panel;


	PayPoller(ChargePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(3000L);
		} catch (InterruptedException ex) {
		}
		com.vellazo.sdk.http.AccountApi.queryChargeResult(panel.activity, panel, ((ChargeActivity) panel.activity).cardNumber);
	}
}
