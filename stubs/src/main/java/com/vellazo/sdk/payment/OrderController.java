/*
 * Stand-in for the SMS payment page and its billing: SMS billing is not rebuilt. The page offers
 * to send the payment SMS; sending answers unpaid (dialog 21), and nothing is ever paid.
 */
package com.vellazo.sdk.payment;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellazo.sdk.dialog.BaseDialogView;
import com.vellazo.sdk.dialog.SdkHelper;

public final class OrderController extends BaseDialogView implements View.OnClickListener {

	private static OrderController instance;

	String message;
	SmsInboxObserver smsObserver;
	Handler handler = new Handler();
	int attempts;

	private OrderController() {
	}

	public static synchronized OrderController getInstance() {
		if (null == instance) {
			instance = new OrderController();
		}
		return instance;
	}

	static void log(String tag, String text) {
		Log.d(tag, text);
	}

	@Override
	protected View buildView2() {
		((PaymentsActivity) activity).payState = 3;
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(0xffffffff);
		layout.addView(SdkHelper.createTitleBar(activity, "短信支付"));
		TextView text = new TextView(activity);
		text.setTextColor(0xff323232);
		text.setPadding(20, 10, 20, 10);
		text.setText(String.format("发送短信购买：%s", ((PaymentsActivity) activity).paymentInfo.getItemName()));
		layout.addView(text);
		Button send = new Button(activity);
		send.setText("发送短信");
		send.setOnClickListener(this);
		layout.addView(send);
		return layout;
	}

	@Override
	public void onClick(View v) {
		onSmsSent();
	}

	/**
	 * The SMS goes nowhere: the payment is unpaid.
	 */
	void onSmsSent() {
		message = "短信支付未成功，未扣除任何费用。";
		activity.removeDialog(21);
		activity.showDialog(21);
	}

	void onSyncFinished() {
	}

	void buildView(int resultCode) {
		activity.setContentView(buildView2());
	}

	int getPaidAmount() {
		return 0;
	}

	void cancelOrder() {
		attempts = 0;
	}

	void deleteConfirmSms() {
	}

	void recheckPayment() {
		onSmsSent();
	}

	void handleBack() {
		((PaymentsActivity) activity).startSmsFlow();
	}
}
