/*
 * One shared dialog view buys the voucher either through Alipay or by converting G balance,
 * depending on the owning ChargeActivity's chargeType. buildView2 builds the form and prefills the
 * amount from balances carried in the activity's Intent, or shows dialog 17 and starts a balance
 * query. AmountWatcher then keeps the label and submit button in step with the typed amount, and
 * onClick sends the order request with this panel as callback. handleResponse turns response
 * bodies into results, and onSuccess and onFailure act on them by showing and removing the
 * activity's dialogs. PayResultHandler and PayPoller later issue charge-result queries with the
 * same panel as callback.
 */
package com.vellazo.sdk.charge;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vellazo.sdk.charge.alipay.AlipayPayer;
import com.vellazo.sdk.charge.alipay.AlipayServiceChecker;
import com.vellazo.sdk.dialog.BaseDialogView;
import com.vellazo.sdk.dialog.ServerUrls;
import com.vellazo.sdk.dialog.SdkHelper;
import com.vellazo.sdk.dialog.SdkUtils;
import com.vellazo.sdk.http.AccountApi;
import com.vellazo.sdk.http.JsonParser;
import com.vellazo.sdk.http.ResponseCallback;
import com.vellazo.sdk.http.ResponseParser;

import java.util.ArrayList;

import org.apache.http.HttpResponse;

/**
 * 购买机锋券的主界面（支付宝充值或G币兑换）。
 */
public final class ChargePanel extends BaseDialogView implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ResponseCallback {
	/**
	 * 充值成功状态码。
	 */
	private static final int STATUS_SUCCESS = 1;
	/**
	 * Created lazily by the synchronized getInstance, so every caller shares one panel and with it
	 * its views and gBalance.
	 */
	private static ChargePanel instance = null;
	/**
	 * 显示在对话框上部的账户余额。
	 */
	private TextView balanceText;
	/**
	 * G币不足时显示的错误信息。
	 */
	TextView errorText;
	/**
	 * 输入充值金额。
	 */
	public EditText amountInput;
	/**
	 * 显示单位，并根据输入的数额实时显示其价值。
	 */
	TextView unitText;

	/**
	 * Starts disabled in buildView2. The balance prefills and AmountWatcher turn it on and off
	 * afterwards.
	 */
	Button submitButton;
	/**
	 * AmountWatcher compares this against the amount times 60 to reject conversions that would
	 * cost more than the G held.
	 */
	int gBalance;
	/**
	 * Kept in a field so that unregisterWatcher removes the same object that buildView2 added.
	 */
	private TextWatcher amountWatcher = new AmountWatcher(this);
	private CheckBox defaultCheckBox;
	/**
	 * 读取Alipay回调结果
	 */
	private Handler resultHandler = new PayResultHandler(this);

	/**
	 * Private, so instances come only from getInstance.
	 */
	private ChargePanel() {
	}

	public static synchronized ChargePanel getInstance() {
		if (null == instance) {
			instance = new ChargePanel();
		}

		return instance;
	}

	@Override
	public final Object handleResponse(int requestCode, HttpResponse response) {
		String body = SdkHelper.readResponseBody(requestCode, response);

		// An empty or null body returns null at once. A parse exception below also leaves the
		// result null.
		if (TextUtils.isEmpty(body)) {
			return null;
		}

		Object result = null;
		try {
			// An unlisted request code leaves result null.
			switch (requestCode) {
				/* 充值结果 */
				case 13:
					int code = JsonParser.parseResultCode(body);
					// Boolean true only for status 1. Any other status is returned boxed as its
					// Integer code, e.g. status 0 gives Integer 0.
					result = (STATUS_SUCCESS == code) ? true : code;
					break;
				/* 机锋券余额 */
				case 18:
					result = ResponseParser.parseBalance(body);
					break;
				/* 购买机锋券结果 */
				case 16:
					int resultCode = JsonParser.parseResultCode(body);
					result = (STATUS_SUCCESS == resultCode) ? true : resultCode;
					break;
				/* 支付宝订单参数 */
				case 15:
					// Yields a list whose entry 0 is handed to AlipayPayer and whose entry 1 is
					// stored as cardNumber (see onSuccess).
					result = JsonParser.parseAlipayParams(body);
					break;
			}
		} catch (Exception ex) {
			// 解析失败时返回null
		}

		return result;
	}

	@Override
	public final void onFailure(int requestCode, int errorCode) {
		((ChargeActivity) activity).errorCode = errorCode;
		// The activity's errorCode is set before branching, for every request code. Dialog 6 is
		// removed before every error dialog shown here. The one exception is request 16 with code
		// 2 and a live session, which starts a retry instead.
		switch (requestCode) {
			/* 充值结果 */
			case 13:
				// 关闭支付进度对话框
				((ChargeActivity) activity).removeDialog(6);

				switch (errorCode) {
					// Codes -7, -4 and -1 each map to their own dialog, and every other code shows
					// dialog 9.
					case -7:
						((ChargeActivity) activity).showDialog(18);
						break;

					case -4:
						((ChargeActivity) activity).showDialog(19);
						break;

					case -1:
						((ChargeActivity) activity).showDialog(12);
						break;

					default:
						((ChargeActivity) activity).errorCode = errorCode;
						((ChargeActivity) activity).showDialog(9);
						break;
				}
				break;

			case 15:
				((ChargeActivity) activity).removeDialog(6);

				// Only -1 gets dialog 12; every other failure of this request shows dialog 9.
				if (-1 == errorCode) {
					((ChargeActivity) activity).showDialog(12);
				} else {
					((ChargeActivity) activity).showDialog(9);
				}
				break;

			/* 购买机锋券结果 */
			case 16:
				switch (errorCode) {
					case -1:
						((ChargeActivity) activity).removeDialog(6);
						((ChargeActivity) activity).showDialog(12);
						break;

					case 2:
						// When the session check passes, a PayPoller thread waits three seconds
						// and then queries the charge result again, using the stored cardNumber
						// and this panel. Dialog 6 stays up in the meantime.
						if (((ChargeActivity) activity).isSessionExpired()) {
							((ChargeActivity) activity).removeDialog(6);
							// 登录过期或未登录
							((ChargeActivity) activity).showDialog(7);
						} else {
							new Thread(new PayPoller(this)).start();
						}
						break;

					default:
						((ChargeActivity) activity).errorCode = errorCode;
						((ChargeActivity) activity).removeDialog(6);
						((ChargeActivity) activity).showDialog(9);
						break;
				}
				break;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
			/* 充值结果 */
			case 13:
			// Requests 13 and 16 share one success path: bonusBalance is multiplied by ten before
			// dialog 8 is shown, e.g. an amount of 5 becomes 50.
			case 16:
				((ChargeActivity) activity).bonusBalance = ((ChargeActivity) activity).bonusBalance * 10;
				((ChargeActivity) activity).removeDialog(6);
				((ChargeActivity) activity).showDialog(8);
				break;

			/* 支付宝下单 */
			case 15:
				// An unchecked cast that relies on handleResponse having built this list with
				// parseAlipayParams. Entry 1 becomes cardNumber, which PayResultHandler and
				// PayPoller later use in their charge-result queries.
				final ArrayList<String> alipayParams = (ArrayList<String>) result;
				String notifyData = alipayParams.get(0);
				((ChargeActivity) activity).cardNumber = alipayParams.get(1);
				AlipayPayer serviceManager = new AlipayPayer();
				// If pay returns false, dialog 6 is replaced by dialog 9. Otherwise the outcome
				// arrives later as a message on resultHandler.
				if (!serviceManager.pay(notifyData, resultHandler, activity)) {
					((ChargeActivity) activity).removeDialog(6);
					((ChargeActivity) activity).showDialog(9);
				}
				break;

			/* 查询机锋券余额 */
			case 18:
				((ChargeActivity) activity).removeDialog(17);

				// 余额解析失败时按0处理
				try {
					((ChargeActivity) activity).balance = Integer.parseInt((String) result);
				} catch (Exception ex) {
					// A non-numeric or null balance string lands here and the balance is treated
					// as 0.
					ex.printStackTrace();
					((ChargeActivity) activity).balance = 0;
				}
				// Both balances are written into the Intent below. A later buildView2 then finds
				// g_balance or jifengquan_balance and skips the balance query.
				gBalance = 0;

				// 将机锋券余额与G币余额存入Intent
				((ChargeActivity) activity)
						.getIntent()
						.putExtra("jifengquan_balance", ((ChargeActivity) activity).balance)
						.putExtra("g_balance", gBalance);
				// Only the "g" mode shows both balances. Any other mode takes the else branch and
				// shows only the voucher balance.
				if ("g".equals(((ChargeActivity) activity).chargeType)) {
					String defaultMsg = String.format("您好，%s。\n您有%dG币和%d机锋券。", ((ChargeActivity) activity).paymentInfo.getStatusMessage(), gBalance,
							((ChargeActivity) activity).balance);
					balanceText.setText(defaultMsg);
					// 没G可兑
					if (gBalance <= 0) {
						// The break here leaves the switch, so with no G balance the caret move at
						// the end is skipped.
						amountInput.setText("0");
						break;
					} else {
						// Same rule as the prefill in buildView2's Intent branch: suggest the
						// units beyond the item amount, or else every affordable unit.
						int temp = (gBalance / 60) - ((ChargeActivity) activity).paymentInfo.getAmount();
						if (temp > 0) {
							amountInput.setText("" + temp);
							submitButton.setEnabled(true);
						} else {
							temp = gBalance / 60;
							if (temp <= 0) {
								submitButton.setEnabled(false);
							} else {
								submitButton.setEnabled(true);
							}
							amountInput.setText("" + temp);
						}
					}
				} else {
					balanceText.setText(String.format("您好，%s，您有%d机锋券。", ((ChargeActivity) activity).paymentInfo.getStatusMessage(), ((ChargeActivity) activity).balance));
					// The shortfall in units is rounded up to whole yuan at ten units per yuan: 25
					// gives 3 and 30 gives 3. With no shortfall the default is 10.
					int temp = ((ChargeActivity) activity).paymentInfo.getAmount() - ((ChargeActivity) activity).balance;
					if (temp > 0) {
						if (temp % 10 == 0) {
							amountInput.setText("" + (temp / 10));
						} else {
							amountInput.setText("" + (temp / 10 + 1));
						}
					} else {
						amountInput.setText("10");
					}
				}
				// Puts the caret after the prefilled digits.
				Selection.setSelection(amountInput.getText(), amountInput.length());
				break;
		}
	}

	/**
	 * 购买机锋券的入口界面，即最初的对话框。
	 */
	@Override
	protected final View buildView2() {
		// A vertical root holds the title bar and a scrollable RelativeLayout form. The form's
		// numeric ids (1 balance, 11 divider, 5 notice, 2 error, 3 input, 4 unit, 6 checkbox, 7
		// submit) anchor the BELOW and RIGHT_OF rules, and id 7 is also what onClick matches.
		LinearLayout mDialogView = new LinearLayout(activity);
		mDialogView.setOrientation(LinearLayout.VERTICAL);
		mDialogView.setBackgroundColor(0xffffffff);
		mDialogView.addView(((ChargeActivity) activity).buildTitleBar(), new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		RelativeLayout contentLayout = new RelativeLayout(activity);
		contentLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		balanceText = new TextView(activity);
		balanceText.setId(1);
		balanceText.setTextSize(16.0F);
		balanceText.setPadding(20, 20, 20, 20);
		balanceText.setTextColor(0xff323232);
		balanceText.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		contentLayout.addView(balanceText);

		TextView divider = SdkHelper.createDivider(activity);
		divider.setId(11);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
		params.addRule(RelativeLayout.BELOW, 1);
		divider.setLayoutParams(params);
		contentLayout.addView(divider);

		RelativeLayout editLayout = new RelativeLayout(activity);
		editLayout.setId(8);
		editLayout.setBackgroundColor(0xfff0fafa);
		editLayout.setPadding(0, 10, 0, 10);
		params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 11);
		editLayout.setLayoutParams(params);

		TextView notifyText = new TextView(activity);
		notifyText.setId(5);
		notifyText.setTextSize(16.0F);
		notifyText.setTextColor(0xff323232);
		// Only "alipay" and "g" get notice text. Any other chargeType leaves the notice empty.
		if ("alipay".equals(((ChargeActivity) activity).chargeType)) {
			notifyText.setText(Html.fromHtml("请输入充值金额。"));
			// High-density screens load the hdpi logo, drawn to the right of the notice text.
			Drawable logo = SdkHelper.loadDrawable(SdkHelper.isHighDensity() ? "alipay_hdpi.png" : "alipay.png");
			notifyText.setCompoundDrawablesWithIntrinsicBounds(null, null, logo, null);
			notifyText.setCompoundDrawablePadding(10);
		} else if ("g".equals(((ChargeActivity) activity).chargeType)) {
			notifyText.setText(Html.fromHtml("请输入充值金额。<br/><small>60G币兑换1机锋券</small>"));
		}
		params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(20, 0, 20, 10);
		notifyText.setLayoutParams(params);
		editLayout.addView(notifyText);

		errorText = new TextView(activity);
		errorText.setId(2);
		errorText.setTextSize(16.0F);
		errorText.setPadding(20, 0, 20, 0);
		// Hidden until AmountWatcher finds an unaffordable G conversion.
		errorText.setVisibility(View.GONE);
		errorText.setTextColor(0xffffa000);
		params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 5);
		params.setMargins(20, 0, 10, 10);
		errorText.setLayoutParams(params);
		editLayout.addView(errorText);

		amountInput = new EditText(activity);
		int maxWidth = 100;
		amountInput.setId(3);
		amountInput.setSingleLine();
		amountInput.setMaxWidth(maxWidth);
		amountInput.setTextColor(ColorStateList.valueOf(0xff323232));
		// Number input type; each mode adds its own length filter further down.
		amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		params = new RelativeLayout.LayoutParams(maxWidth, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 2);
		params.setMargins(20, 0, 10, 10);
		amountInput.setLayoutParams(params);
		editLayout.addView(amountInput);

		unitText = new TextView(activity);
		unitText.setId(4);
		unitText.setTextSize(16.0F);
		unitText.setTextColor(0xff323232);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 2);
		params.addRule(RelativeLayout.RIGHT_OF, 3);
		params.setMargins(0, 10, 0, 0);
		unitText.setLayoutParams(params);
		editLayout.addView(unitText);

		defaultCheckBox = new CheckBox(activity);
		defaultCheckBox.setText("将此方式设为默认方式");
		defaultCheckBox.setTextColor(0xff323232);
		//判断是否默认购买方式
		defaultCheckBox.setChecked(((ChargeActivity) activity).chargeType.equals(SdkUtils.getDefaultChargeType(activity)));

		// The listener is attached after setChecked, so setting the initial state does not write
		// the default charge type back.
		defaultCheckBox.setOnCheckedChangeListener(this);
		defaultCheckBox.setId(6);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 3);
		params.setMargins(20, 0, 20, 10);
		defaultCheckBox.setLayoutParams(params);
		editLayout.addView(defaultCheckBox);

		submitButton = new Button(activity);
		submitButton.setId(7);
		submitButton.setOnClickListener(this);
		submitButton.setEnabled(false);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(20, 0, 20, 10);
		params.addRule(RelativeLayout.BELOW, 6);
		params.addRule(RelativeLayout.ALIGN_LEFT);
		submitButton.setLayoutParams(params);
		editLayout.addView(submitButton);

		contentLayout.addView(editLayout);

		ScrollView scrollView = new ScrollView(activity);
		scrollView.addView(contentLayout);

		mDialogView.addView(scrollView);
		// The Intent holds balances once something has stored them, as onSuccess does after a
		// balance query. When they are present, the branches below make no network request.
		Intent data = ((ChargeActivity) activity).getIntent();

		//根据不同的入口设置对应的对话框
		if ("g".equals(((ChargeActivity) activity).chargeType)) {
			submitButton.setText("确定兑换");
			balanceText.setText(String.format("您好，%s。", ((ChargeActivity) activity).paymentInfo.getStatusMessage()));
			amountInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(ServerUrls.MAX_G_INPUT_LENGTH) });
			unitText.setText("机锋券");
			// The watcher is added before the prefill setText calls, so those calls update the
			// label, the error text and the button.
			amountInput.addTextChangedListener(amountWatcher);
			//Intent中已带余额时不再请求余额
			if (data.hasExtra("g_balance")) {
				gBalance = data.getIntExtra("g_balance", 0);
				int tempJifengBalance = data.getIntExtra("jifengquan_balance", 0);//保存该Intent中bundle含有的余额值
				String defaultMsg = String.format("您好，%s。\n您有%dG币和%d机锋券。", ((ChargeActivity) activity).paymentInfo.getStatusMessage(), gBalance, tempJifengBalance);
				balanceText.setText(defaultMsg);
				// Example: 900 G with item amount 5 gives 900/60 - 5 = 10. With 240 G, 4 - 5 is
				// negative, so all 4 affordable units are offered. Below 60 G the input is 0,
				// which the watcher ignores, so submit stays disabled.
				int temp = (gBalance / 60) - ((ChargeActivity) activity).paymentInfo.getAmount();
				if (temp > 0) {
					amountInput.setText("" + temp);
					submitButton.setEnabled(true);
				} else {
					temp = gBalance / 60;
					if (temp <= 0) {
						submitButton.setEnabled(false);
					} else {
						submitButton.setEnabled(true);
					}
					amountInput.setText("" + temp);
				}
				Selection.setSelection(amountInput.getText(), amountInput.length());
			} else {
				((ChargeActivity) activity).showDialog(17);
				// onSuccess for request 18 removes dialog 17 and fills in the balance text and the
				// amount.
				AccountApi.queryBalance(activity, this);
			}
		} else if ("alipay".equals(((ChargeActivity) activity).chargeType)) {
			// The voucher balance from the Intent is copied into the activity so that the
			// shortfall below can use it.
			submitButton.setText("去支付宝付款");
			//判断是否有余额
			if (data.hasExtra("jifengquan_balance")) {
				((ChargeActivity) activity).balance = data.getIntExtra("jifengquan_balance", 0);
				balanceText.setText(String.format("您好，%s，您有%d机锋券。", ((ChargeActivity) activity).paymentInfo.getStatusMessage(), ((ChargeActivity) activity).balance));
			} else {
				balanceText.setText(String.format("您好，%s。", ((ChargeActivity) activity).paymentInfo.getStatusMessage()));
				((ChargeActivity) activity).showDialog(17);
				// Until this query returns, the prefill below uses whatever balance the activity
				// already held. onSuccess recomputes the prefill from the queried balance.
				AccountApi.queryBalance(activity, this);
			}
			amountInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(ServerUrls.MAX_ALIPAY_INPUT_LENGTH) });
			unitText.setText("元");
			amountInput.addTextChangedListener(amountWatcher);
			// When chargeFlag is not 1, the prefill covers the shortfall rounded up to whole yuan,
			// e.g. amount 45 with balance 20 leaves 25 and gives 3. Otherwise the default is 10.
			if (STATUS_SUCCESS != ((ChargeActivity) activity).chargeFlag) {
				int temp = ((ChargeActivity) activity).paymentInfo.getAmount() - ((ChargeActivity) activity).balance;
				if (temp > 0) {
					if (temp % 10 == 0) {
						amountInput.setText("" + (temp / 10));
					} else {
						amountInput.setText("" + (temp / 10 + 1));
					}
				} else {
					amountInput.setText("10");
				}
			} else {
				amountInput.setText("10");
			}
			Selection.setSelection(amountInput.getText(), amountInput.length());
		}

		return mDialogView;
	}

	/**
	 * Does nothing if buildView2 has not yet created the input.
	 */
	public final void unregisterWatcher() {
		if (null != amountInput) {
			amountInput.removeTextChangedListener(amountWatcher);
		}
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking stores the current chargeType as the default; unchecking clears it by passing
		// null.
		if (isChecked) {
			SdkUtils.setDefaultChargeType(activity, ((ChargeActivity) activity).chargeType);
		} else {
			SdkUtils.setDefaultChargeType(activity, null);
		}
	}

	@Override
	public final void onClick(View view) {
		String strAmount;
		switch (view.getId()) {
			/* 点击"确认"按钮 */
			case 7:
				strAmount = amountInput.getText().toString();
				// Both modes store the typed amount in bonusBalance before sending it. The Alipay
				// path shows dialog 6 and sends only when AlipayServiceChecker reports the service
				// available, while the G path always does.
				if ("alipay".equals(((ChargeActivity) activity).chargeType)) {
					((ChargeActivity) activity).bonusBalance = Integer.parseInt(strAmount);
					if (new AlipayServiceChecker(activity).checkService()) {
						((ChargeActivity) activity).showDialog(6);
						AccountApi.chargeByAlipay(activity, this, ((ChargeActivity) activity).bonusBalance, "机锋券充值", "充值机锋券",
										((ChargeActivity) activity).paymentInfo.getItemId(), ((ChargeActivity) activity).paymentInfo.getItemName());
					}
				}
				// G币兑换机锋券
				else {
					((ChargeActivity) activity).showDialog(6);
					((ChargeActivity) activity).bonusBalance = Integer.parseInt(strAmount);
					// Sends the amount with the item id and name, with this panel receiving the
					// response.
					AccountApi.chargeByG(activity, this, ((ChargeActivity) activity).bonusBalance, ((ChargeActivity) activity).paymentInfo.getItemId(), ((ChargeActivity) activity).paymentInfo.getItemName());
				}
				break;
		}
	}

}
