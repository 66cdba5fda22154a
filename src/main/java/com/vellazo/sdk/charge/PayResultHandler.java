/*
 * Handles the message delivered to ChargePanel's resultHandler, which onSuccess passes to
 * AlipayPayer.pay. Only message type 1 is processed, and its status code is taken from the first
 * ';'-separated segment of the result string. Codes 6001, 4000 and 6000 remove dialog 6 and,
 * unless chargeFlag is 1, return RESULT_OK with balance and username and finish the activity. Any
 * other code records startTime and queries the charge result by cardNumber. Any exception while
 * parsing or acting removes dialog 6 and shows dialog 9.
 */
package com.vellazo.sdk.charge;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class PayResultHandler extends Handler {
	final ChargePanel panel;

	PayResultHandler(ChargePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void handleMessage(Message message) {
		String result = (String) message.obj;
		int resultCode;
		switch (message.what) {
			case 1:
				try {
					// 取第一段 key={value} 中的状态码
					String resultArray[] = result.split(";");
					String resultPair[] = resultArray[0].split("=");
					// Example: a first segment a={42} splits into a and {42}, and the braces are
					// stripped to leave 42. A null string, a missing '=' or a non-numeric value
					// throws and ends in the catch.
					String sResultCode = resultPair[1].replace("{", "").replace("}", "");
					resultCode = Integer.valueOf(sResultCode).intValue();
					switch (resultCode) {
						case 6001:
						case 4000:
						case 6000:
							((ChargeActivity) panel.activity).removeDialog(6);
							//直接关闭窗口，且不显示任何提示
							if (1 != ((ChargeActivity) panel.activity).chargeFlag) {
								String username = ((ChargeActivity) panel.activity).paymentInfo.getStatusMessage();
								// The username from paymentInfo fills the activity's username only
								// while that is still null, so an existing value is kept.
								if (null == ((ChargeActivity) panel.activity).username && null != username) {
									((ChargeActivity) panel.activity).username = username;
								}
								Intent data = ((ChargeActivity) panel.activity).getIntent().putExtra("jifengquan_balance", ((ChargeActivity) panel.activity).balance)
										.putExtra("key.username", ((ChargeActivity) panel.activity).username);
								((ChargeActivity) panel.activity).setResult(Activity.RESULT_OK, data);
								((ChargeActivity) panel.activity).finish();
							}
							break;
						default:
							// 记录开始时间并查询充值结果
							((ChargeActivity) panel.activity).startTime = System.currentTimeMillis();
							com.vellazo.sdk.http.AccountApi.queryChargeResult(panel.activity, panel, ((ChargeActivity) panel.activity).cardNumber);
							break;
					}
				} catch (Exception ex) {
					((ChargeActivity) panel.activity).removeDialog(6);
					((ChargeActivity) panel.activity).showDialog(9);
				}
				break;
				default:
				break;
		}
		// The message is still passed on to the base Handler after handling.
		super.handleMessage(message);
	}
}
