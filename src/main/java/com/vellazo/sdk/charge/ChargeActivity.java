/*
 * Runs a recharge flow: it picks which panel to show from the login state and the charge type, and
 * reports the balance and username back to its caller through the result Intent. onCreate reads a
 * flag and the shared payment order from SdkHelper, then startChargeFlow sends the user to login,
 * the phone-card form, the general charge panel or the method picker. Numbered dialogs are built
 * in onCreateDialog, and their positive buttons come back through onPositive with the same id.
 * backStack holds earlier charge types, so the back key can reopen earlier panels before the
 * activity exits.
 */
package com.vellazo.sdk.charge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellazo.sdk.account.LoginActivity;
import com.vellazo.sdk.http.AccountApi;
import com.vellazo.sdk.http.net.ClearCachedPayData;
import com.vellazo.sdk.http.net.ClearLocalState;
import com.vellazo.sdk.http.net.ClearPendingOrders;
import com.vellazo.sdk.dialog.DialogCallback;
import com.vellazo.sdk.dialog.DialogFactory;
import com.vellazo.sdk.dialog.SdkHelper;
import com.vellazo.sdk.dialog.SdkUtils;
import com.vellazo.sdk.icon.ChannelFactory;
import com.vellazo.sdk.payment.PaymentInfo2;

import java.util.Stack;

public class ChargeActivity extends Activity implements DialogCallback {
	private ChargePanel chargePanel;

	private ChargeMethodPanel methodPanel;

	private ChargeFormPanel formPanel;

	/**
	 * Current charge type key. It is compared with "phonecard", "g" and "alipay", used to look up
	 * the channel in ChannelFactory, and passed to LoginActivity as the "type" extra.
	 */
	public String chargeType;

	/**
	 * Read from the launch extras. A value of 1 allows starting without a stored payment order,
	 * adds the login flag extra and makes onDestroy clear the cached SDK state.
	 */
	public int chargeFlag;

	public PaymentInfo2 paymentInfo;

	/**
	 * Raw stack of String charge types read by the back key and by a cancelled login; the literal
	 * "null" stands for the method picker.
	 */
	public Stack backStack;

	public long startTime;

	/**
	 * Balance taken from a successful login and returned under "jifengquan_balance"; the success
	 * path adds bonusBalance to it.
	 */
	protected int balance;

	protected String username;

	protected String cardNumber;

	protected int bonusBalance;

	private boolean processing = false;

	/**
	 * Filled into the failure messages through %d; it is reset to 0 in onCreate and before a retry
	 * from dialog 14.
	 */
	int errorCode;

	/**
	 * Builds a title row with the channel icon and name on the left, an image on the right and a
	 * clickable "change method" link. Gravity 16 is CENTER_VERTICAL, -2 is WRAP_CONTENT and text
	 * color -1 is white.
	 */
	public final RelativeLayout buildTitleBar() {
		setTitle("星云支付");
		String channelName = ChannelFactory.getChannel(chargeType).getName();
		RelativeLayout relativelayout = new RelativeLayout(
				getApplicationContext());
		relativelayout.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
		relativelayout.setGravity(16);
		relativelayout
				.setBackgroundDrawable(SdkHelper
						.loadDrawable(SdkHelper.isHighDensity() ? "title_background.png"
								: "title_background_hdpi.png"));
		TextView channelTextView = new TextView(getApplicationContext());
		channelTextView.setGravity(16);
		channelTextView.setTextSize(23F);
		channelTextView.setPadding(0, 10, 0, 10);
		// Shows at most the first 7 characters of the name: a 10-character name is cut to 7, and a
		// 4-character name stays whole because min(7, 4) = 4.
		channelTextView.setText(channelName.subSequence(0, Math.min(7,
				channelName.length())));
		channelTextView.setCompoundDrawablePadding(10);
		channelTextView.setCompoundDrawablesWithIntrinsicBounds(
				ChannelFactory.getChannel(chargeType).getIcon(), null, null, null);
		channelTextView.setTextColor(-1);
		channelTextView.setBackgroundColor(0xff0000);
		RelativeLayout.LayoutParams channelLayoutParams = new RelativeLayout.LayoutParams(
				-2, -2);
		// Rules 10 and 9 are ALIGN_PARENT_TOP and ALIGN_PARENT_LEFT, where -1 means true.
		channelLayoutParams.addRule(10, -1);
		channelLayoutParams.addRule(9, -1);
		relativelayout.addView(channelTextView, channelLayoutParams);
		ImageView gfanLogoImageView = new ImageView(getApplicationContext());
		gfanLogoImageView
				.setImageDrawable(SdkHelper
						.loadDrawable(SdkHelper.isHighDensity() ? "gfan-logo-half.png"
								: "gfan-logo-half_hdpi.png"));
		gfanLogoImageView.setPadding(0, 10, 0, 10);
		RelativeLayout.LayoutParams gfanLogoLayoutParams = new RelativeLayout.LayoutParams(
				-2, -2);
		gfanLogoLayoutParams.addRule(8, -1);
		gfanLogoLayoutParams.addRule(11, -1);
		gfanLogoLayoutParams.rightMargin = 10;
		relativelayout.addView(gfanLogoImageView, gfanLogoLayoutParams);
		TextView navTextView = new TextView(getApplicationContext());
		navTextView.setGravity(16);
		navTextView.setSingleLine();
		navTextView.setId(1);
		navTextView.setFocusable(true);
		navTextView.setClickable(true);
		navTextView.setLinkTextColor(-1);
		// The anchor only gives the text its link styling; the click itself is handled by the
		// OnClickListener set on the next line.
		navTextView.setText(Html.fromHtml("<u><a href='http://a'>更改充值方式</a></u>"));
		navTextView.setOnClickListener(new NavClickListener(this, (byte) 0));
		navTextView.setPadding(0, 10, 0, 10);
		RelativeLayout.LayoutParams navTextViewLayoutParams = new RelativeLayout.LayoutParams(
				-2, -2);
		// Rules 15 and 11 are CENTER_VERTICAL and ALIGN_PARENT_RIGHT.
		navTextViewLayoutParams.addRule(15, -1);
		navTextViewLayoutParams.addRule(11, -1);
		relativelayout.addView(navTextView, navTextViewLayoutParams);
		return relativelayout;
	}

	/**
	 * Shows the method-picker panel through its shared instance; init2 must receive this activity
	 * before show2.
	 */
	public final void launchCardCharge() {
		methodPanel = ChargeMethodPanel.getInstance();
		methodPanel.init2(this);
		methodPanel.show2();
	}

	/**
	 * Handles positive buttons by dialog id. The ids handled here are exactly the ones
	 * onCreateDialog builds with this activity as callback.
	 */
	@Override
	public final void onPositive(int dialogtype) {
		switch (dialogtype) {
		case 14: // '\016'
			errorCode = 0;
			launchCardCharge();
			break;

		case 5: // '\005'
			// Shows the progress dialog 6 before the phone-card request starts. formPanel is
			// non-null here, because confirm dialog 5 is built from its fields.
			showDialog(6);
			AccountApi.chargePhoneCard(this.getApplicationContext(), formPanel, formPanel.order,
					paymentInfo.getOrderId(), paymentInfo.getChannel());
			break;

		case 1: // '\001'
			// Ids 1 to 4 are input-validation messages, and each one puts focus back on the field
			// that failed.
			formPanel.cardNumberField.requestFocus();
			break;

		case 2: // '\002'
			formPanel.passwordField.requestFocus();
			break;
		case 3: // '\003'
			formPanel.cardNumberField.requestFocus();
			break;
		case 4: // '\004'
			formPanel.passwordField.requestFocus();
			break;
		case 18: // '\022'
			// Dialog 18 reports a low balance; confirming it shows progress dialog 17 and queries
			// the balance again, with chargePanel passed in.
			showDialog(17);
			AccountApi.queryBalance(this.getApplicationContext(), chargePanel);
			break;
		case 9: // '\t'
			launchCardCharge();
			break;
		case 10: // '\n'
			launchCardCharge();
			break;
		case 12: // '\f'
			launchCardCharge();
			break;
		case 7:
			// The timeout case returns the plain balance and then runs the case 8 code as well, so
			// setResult and finish are each called twice.
			Intent data = getIntent().putExtra("jifengquan_balance", balance);
			String statusmsg2 = paymentInfo.getStatusMessage();
			if (username == null && statusmsg2 != null)
				username = statusmsg2;
			setResult(Activity.RESULT_OK, data);
			finish();
			// falls through to the success handling below
		case 8:
			String statusmsg = paymentInfo.getStatusMessage();
			if (username == null && statusmsg != null)
				username = statusmsg;
			// The returned value includes the bonus: a balance of 30 and a bonusBalance of 5 send
			// 35. A missing username falls back to the payment order's status message.
			setResult(Activity.RESULT_OK, getIntent()
					.putExtra("jifengquan_balance", balance + bonusBalance).putExtra("key.username", username));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public final void onNegative(int i) {
	}

	/**
	 * Builds the dialog for each id used with showDialog; any id not listed here goes to the
	 * superclass.
	 */
	@Override
	protected Dialog onCreateDialog(int dialogId) {
		Dialog dialog = null;
		switch (dialogId) {
		case 11:
			dialog = DialogFactory.createMessageDialog(this, dialogId, String.format(
					"该卡余额已不足，请更换充值卡后再试", errorCode),
					null);
			break;
		case 13:
			dialog = DialogFactory.createMessageDialog(this, dialogId, String.format(
					"十分抱歉，卡号或者密码错误，请更换充值卡后再试", errorCode),
					null);
			break;
		case 16:
			dialog = DialogFactory.createMessageDialog(this, dialogId, String.format(
					"请选择电话卡类型", errorCode), null);
			break;
		case 1: // '\001'
			dialog = DialogFactory.createMessageDialog(this, dialogId, "卡号不能为空", this);
			break;
		case 2: // '\002'
			dialog = DialogFactory.createMessageDialog(this, dialogId, "密码不能为空", this);
			break;
		case 3: // '\003'
			dialog = DialogFactory.createMessageDialog(this, dialogId, "您输入的卡号位数不对，请检查。",
					this);
			break;
		case 4: // '\004'
			dialog = DialogFactory.createMessageDialog(this, dialogId, String.format(
					"您输入的密码位数有误，%s的密码应为%d位", formPanel.selectedCard.name, formPanel.selectedCard.quantity), this);
			break;
		case 5: // '\005'
			// The amount shown is amounts[selectedIndex]; for example, a value of 50 shows a
			// 50-unit card.
			dialog = DialogFactory.createPlainDialog(this, dialogId, Html.fromHtml(String.format(
					"您将使用一张%d元面额的%s充值，请确认。<br /><font color='red'>如果您选择的面值与充值卡不一致，将导致充值失败。</font>", formPanel.amounts[formPanel.selectedIndex], formPanel.selectedCard.name)), this);
			break;
		case 6: // '\006'
			dialog = DialogFactory.createProgressDialog(this, dialogId, "充值可能持续2-3分钟，请耐心等待。");
			break;
		case 7: // '\007'
			dialog = DialogFactory.createMessageDialog(this, dialogId,
					String.format("充值操作已超时，但可能已经充值成功，请点击确定查看星云券是否已增加。", errorCode), this);
			break;
		case 9: // '\t'
			dialog = DialogFactory.createMessageDialog(this, dialogId, String.format(
					"充值失败，代码：%d。请稍后登录xingyun.example查询充值记录，或致电星云网客服400-000-0000",
					errorCode), this);
			break;
		case 10: // '\n'
			dialog = DialogFactory.createMessageDialog(this, dialogId, String.format(
					"充值失败，代码：%d。请稍后登录xingyun.example查询充值记录，或致电星云网客服400-000-0000",
					errorCode), this);
			break;
		case 12: // '\f'
			dialog = DialogFactory.createMessageDialog(this, dialogId, String.format(
					"网络连接错误，请检查网络后再试。", errorCode), this);
			break;
		case 14: // '\016'
			dialog = DialogFactory.createMessageDialog(this, dialogId, String.format(
					"充值失败，代码：%d。请稍后登录xingyun.example查询充值记录，或致电星云网客服400-000-0000",
					errorCode), this);
			break;
		case 17: // '\021'
			dialog = DialogFactory.createProgressDialog(this, dialogId, "连接服务器，请稍等...");
			break;
		case 8:
			String msg = "充值成功";
			if ("phonecard".equals(chargeType))
				msg = String.format("成功充值%d元，兑换%d星云券", formPanel.amounts[formPanel.selectedIndex],
						formPanel.amounts[formPanel.selectedIndex] * 10);
			else if ("g".equals(chargeType)) {
				int amount = Integer.parseInt(chargePanel.amountInput
						.getText().toString());
				msg = String.format("兑换成功！\n您使用了%dG币兑换了%d星云券。", amount * 60, amount);
			}
			dialog = DialogFactory.createTitledAlertDialog(this, dialogId, "注意", Html.fromHtml(msg), this);
			break;
		case 18:
			dialog = DialogFactory.createMessageDialog(this, dialogId, "您的G币余额不足", this);
			break;
		case 19:
			dialog = DialogFactory.createMessageDialog(this, dialogId,
					String.format("您输入的星云券数量有误，请重新输入", errorCode), null);
			break;
		case 15:
			dialog = DialogFactory.createTitledAlertDialog(
					this,
					dialogId,
					"注意",
					"用户可购买以下各种充值卡进行充值：\n中国移动充值卡：全国通用的神州行等移动品牌的话费充值卡（17位序列号），及广东、辽宁、江苏、浙江、福建充值卡。各地报刊亭及移动特约销售点有售。\n中国联通一卡充：全国通用的联通品牌话费充值卡，各地报刊亭及联通特约销售点有售。\n中国电信充值卡：全国通用的电信品牌话费充值卡，各地报刊亭及电信特约销售点有售。\n用户在充值后，对应的金额将存放在用户的帐号中，可用于兑换购买星云市场中各种应用和服务，1元面值可兑换10星云券，并同样适用星云论坛所有商品兑换。",
					null);
			break;
		case 0: // '\0'
			dialog = DialogFactory.createMessageDialog(this, dialogId, "面额不能为空", null);
			break;
		default:
			dialog = super.onCreateDialog(dialogId);
		}
		return dialog;
	}

	public final LoadingView createLoadingDialog() {
		return new LoadingView(this, this).build();
	}

	@Override
	protected void onDestroy() {
		// Stops the text watcher on chargePanel if that panel was ever shown. With flag 1, the SDK
		// caches and the pending state are cleared too.
		super.onDestroy();
		if (chargePanel != null)
			chargePanel.unregisterWatcher();
		if (1 == chargeFlag) {
			SdkHelper.clearSmsController();
			ChannelFactory.clearCache();
			ClearPendingOrders.clear();
			ClearCachedPayData.clear();
			ClearLocalState.clear();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Key code 4 is KEYCODE_BACK. Returning true after a pop consumes the key, so the activity
		// stays open and shows the earlier panel.
		case 4: // '\004'
			if (!backStack.empty()) {
				String prevChannel = (String) backStack.pop();
				if ("null".equals(prevChannel))
					launchCardCharge();
				else {
					chargeType = prevChannel;
					startChargeFlow(chargeType);
				}
				return true;
			} else if (getIntent().hasExtra("jifengquan_balance")) {
				username = paymentInfo.getStatusMessage();
				if (username != null)
					getIntent().putExtra("key.username", username);
				setResult(RESULT_CANCELED, getIntent());
			} else
				setResult(1, getIntent());
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Whether the payment method is enabled is checked with the field this.chargeType, while the
	 * phone-card test uses the parameter. Every call in this activity passes the field's own
	 * value, so the two match.
	 */
	public final void startChargeFlow(String chargeType) {
		boolean havePayment = SdkUtils.isChargeTypeEnabled(this, this.chargeType);
		PaymentInfo2 paymentInfo = SdkHelper.getPaymentOrder();
		// Login is opened when any one of the four checks fails: not logged in, user id -1, no
		// saved username, or no status message on the payment order.
		if (!SdkUtils.isLoggedIn(this) || -1L == SdkUtils.getUserId(this)
				|| SdkUtils.getSavedUsername(this) == null
				|| paymentInfo.getStatusMessage() == null)
			openLogin();
		else if ("phonecard".equals(chargeType) && havePayment) {
			formPanel = ChargeFormPanel.getInstance();
			formPanel.init2(this);
			formPanel.show2();
		} else if (havePayment) {
			chargePanel = ChargePanel.getInstance();
			chargePanel.init2(this);
			chargePanel.show2();
		} else
			launchCardCharge();
	}

	public final void openLogin() {
		Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
		intent.putExtra("type", chargeType);
		if (1 == chargeFlag)
			intent.putExtra("com.mappn.sdk.loginactivity.flag", 0);
		// Request code 1 matches the case handled in onActivityResult.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1: // '\001'
			// log in result
			if (-1 == resultCode) {
				balance = data.getIntExtra("jifengquan_balance", 0);
				username = data.getStringExtra("key.username");
				getIntent().putExtra("jifengquan_balance", balance);
				getIntent().putExtra("key.username", username);
				if ("phonecard".equals(chargeType) && formPanel != null) {
					// After the phonecard form's login, the confirm dialog, which reads the selected
					// card and amount from formPanel; a login the form didn't start goes on to the form.
					showDialog(5);
				} else {
					// Fills in the status message from the login username, so the login check in
					// startChargeFlow passes on this second try.
					paymentInfo = SdkHelper.getPaymentOrder();
					if (paymentInfo.getStatusMessage() == null)
						paymentInfo.setStatusMessage(username);
					startChargeFlow(chargeType);
				}
			} else if (0 == resultCode || 1 == resultCode)
				if ("alipay".equals(chargeType)
						|| "g".equals(chargeType)) {
					// A cancelled login for alipay or "g" drops one stack entry without reopening
					// a panel, or finishes the activity when the stack is empty.
					setResult(1);
					if (backStack.size() > 0) {
						backStack.pop();
					} else {
						finish();
					}
				}
			break;
		}
	}

	public final boolean isProcessing() {
		return this.processing;
	}

	public final boolean isSessionExpired() {
		// The session lasts 174000 ms, which is 2 min 54 s. With a startTime of 100000 and a
		// current time of 275000, 175000 > 174000 gives true.
		return System.currentTimeMillis() - startTime > 174000L;
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Bundle extra = getIntent().getExtras();
		// The launching Intent must carry extras; otherwise extra is null and getInt throws.
		chargeFlag = extra.getInt("com.mappn.sdk.chargeactivity.flag");
		paymentInfo = SdkHelper.getPaymentOrder();
		if (paymentInfo == null) {
			if (1 != chargeFlag) {
				setResult(1);
				finish();
				return;
			}
			paymentInfo = new PaymentInfo2();
			SdkHelper.setPaymentOrder(paymentInfo);
		}
		SdkHelper.initDensityFlag(getApplicationContext());
		// Feature 1 is FEATURE_NO_TITLE. It must be requested before any panel sets content, so it
		// comes before startChargeFlow.
		requestWindowFeature(1);
		SdkHelper.refreshSessionTime(this);
		errorCode = 0;
		backStack = new Stack();
		// The charge type comes from an explicit "type" extra first. Failing that, flag 1 uses the
		// saved default type, and when no type is found the method picker opens.
		if (getIntent().hasExtra("type")) {
			chargeType = getIntent().getStringExtra("type");
			startChargeFlow(chargeType);
		} else if (1 == chargeFlag) {
			Context context = getApplicationContext();
			String chargeTypeCache = SdkUtils.getDefaultChargeType(context);
			if (chargeTypeCache != null) {
				chargeType = chargeTypeCache;
				startChargeFlow(chargeType);
			} else {
				launchCardCharge();
			}
		} else {
			launchCardCharge();
		}
	}
}
