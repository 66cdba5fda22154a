/*
 * Runs the jifengquan payment flow inside PaymentsActivity. buildView2 shows a list of payment
 * channels, and picking the jifengquan entry replaces the activity's content with a purchase form
 * that shows the account, product, amount and balance. getInstance returns one shared instance
 * that holds the form's views, and the HTTP callbacks later update those views. The product-name
 * reply (request code 4) starts the balance query (code 18), and that reply reveals either the
 * confirm or the recharge controls and closes dialog 14. Confirming submits an order (code 3),
 * which is retried on status -1. Login and charge screens are started for a result and come back
 * through handleActivityResult.
 */
package com.vellazo.sdk.payment;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vellazo.sdk.account.LoginActivity;
import com.vellazo.sdk.charge.ChargeActivity;
import com.vellazo.sdk.dialog.BaseDialogView;
import com.vellazo.sdk.dialog.SdkHelper;
import com.vellazo.sdk.dialog.SdkUtils;
import com.vellazo.sdk.http.AccountApi;
import com.vellazo.sdk.http.ResponseCallback;
import com.vellazo.sdk.http.ResponseParser;
import com.vellazo.sdk.http.task.LoginTask;
import com.vellazo.sdk.icon.Channel;
import com.vellazo.sdk.icon.ChannelFactory;
import com.vellazo.sdk.icon.ChargeChannel;
import com.vellazo.sdk.ui.widget.OptionAdapter;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Acts as its own click, list-item and HTTP response callback, so every button, the list and every
 * AccountApi request in this class report back to this one object.
 */
public final class JifengquanPaymentPage extends BaseDialogView implements
		android.view.View.OnClickListener, OnItemClickListener,
		ResponseCallback {

	private TextView productNameView;
	/**
	 * Counts consecutive order failures with status -1 in onFailure, and is set back to 0 when the
	 * retries are abandoned.
	 */
	private int retryCount;
	/**
	 * 支付帐号余额
	 */
	private TextView balanceView;
	private TextView rechargeLink;
	private TextView rechargeHelp;
	private Button confirmButton;
	private Button rechargeButton;
	/**
	 * Created in buildView2 and given its adapter by loadProductList, so buildView2 must run
	 * before any list reload.
	 */
	private ListView listView;

	/**
	 * One shared page, so the view fields above belong to whichever build ran last.
	 */
	private static JifengquanPaymentPage instance;

	private JifengquanPaymentPage() {
	}

	public static synchronized JifengquanPaymentPage getInstance() {

		if (instance == null) {
			instance = new JifengquanPaymentPage();
		}

		return instance;
	}

	/**
	 * Shows the purchase form, but first sends the user to LoginActivity with request code 0 when
	 * the login, user id, session or account is missing. A successful login returns through
	 * handleActivityResult, which calls this method again. The confirm, recharge and help controls
	 * start hidden, and only the balance reply in onSuccess reveals them.
	 */
	private void showChargeDetails() {
		((PaymentsActivity) activity).payState = 2;
		long userId = SdkUtils.getUserId(activity);
		if (!SdkUtils.isLoggedIn(activity) || userId == -1L
				|| SdkUtils.getSession(activity) == null
				|| ((PaymentsActivity) activity).paymentInfo.getAccount() == null) {
			((PaymentsActivity) activity).startActivityForResult(new Intent(activity,
					LoginActivity.class), 0);
		} else {
			TextView balanceAcountView = new TextView(activity);
			balanceAcountView.setTextSize(16f);
			balanceAcountView.setTextColor(0xFF323232);
			balanceAcountView.setPadding(20, 10, 0, 0);
			balanceAcountView.setText(String.format("付款帐号 : %s",
					((PaymentsActivity) activity).paymentInfo.getStatusMessage()));

			balanceView = new TextView(activity);
			balanceView.setTextSize(16f);
			balanceView.setTextColor(0xFF323232);
			balanceView.setPadding(20, 0, 0, 0);
			balanceView.setText("账户余额 : ");

			// Visible only when the balance covers the amount, and onClick forwards its tap to
			// rechargeButton, so it also opens the charge screen.
			rechargeLink = new TextView(activity);
			rechargeLink.setTextSize(16f);
			rechargeLink.setTextColor(0xFF323232);
			rechargeLink.setPadding(20, 0, 0, 0);
			rechargeLink.setFocusable(true);
			rechargeLink.setClickable(true);
			rechargeLink.setLinkTextColor(0xFFFFa000);
			rechargeLink.setText(Html.fromHtml("<u><a href='http://a'>我要充值</a></u>"));
			rechargeLink.setOnClickListener(this);

			LinearLayout rowTable = new LinearLayout(activity);

			LinearLayout.LayoutParams balanceParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			balanceParams.bottomMargin = 20;
			rowTable.addView(balanceView, balanceParams);

			LinearLayout.LayoutParams rechargeParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			rechargeParams.bottomMargin = 20;
			rowTable.addView(rechargeLink, rechargeParams);

			TextView productCleanName = new TextView(activity);
			productCleanName.setTextSize(16f);
			productCleanName.setPadding(20, 0, 20, 0);
			productCleanName.setTextColor(0xFF323232);
			productCleanName.setText(String.format("支付名称 : %s",
					((PaymentsActivity) activity).paymentInfo.getItemId()));

			productNameView = new TextView(activity);
			productNameView.setTextSize(16f);
			productNameView.setPadding(20, 0, 20, 0);
			productNameView.setText("产品名 : ");
			productNameView.setTextColor(0xFF323232);

			// With an amount of 150 the text is the 7-character label followed by 150, so the span
			// below runs from index 7 to 10.
			String amountText = String.format("支付数额 : %d机锋券",
					((PaymentsActivity) activity).paymentInfo.getAmount());
			SpannableStringBuilder builder = new SpannableStringBuilder(
					amountText);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFffa000);
			// highlight the amount digits that follow the 7-character label
			builder.setSpan(colorSpan, 7, 7 + String.valueOf(((PaymentsActivity) activity).paymentInfo.getAmount()).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			TextView amountView = new TextView(activity);
			amountView.setTextSize(16f);
			amountView.setPadding(20, 0, 20, 0);
			amountView.setText(builder);
			amountView.setTextColor(0xFF323232);

			TextView productInfo = new TextView(activity);
			productInfo.setTextSize(16f);
			productInfo.setPadding(20, 0, 20, 20);
			productInfo.setText(String.format("所购内容 : %s",
					((PaymentsActivity) activity).paymentInfo.getItemName()));
			productInfo.setTextColor(0xFF323232);

			// Shown instead of confirmButton when the balance is below the amount.
			rechargeButton = new Button(activity);
			rechargeButton.setText("机锋券不足，请您充值。");
			rechargeButton.setOnClickListener(this);
			rechargeButton.setVisibility(View.GONE);

			confirmButton = new Button(activity);
			confirmButton.setText("确认购买");
			confirmButton.setOnClickListener(this);
			confirmButton.setVisibility(View.GONE);

			// Both buttons share these 300-pixel-wide params, and the balance reply makes at most
			// one of them visible.
			LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
					300, LinearLayout.LayoutParams.WRAP_CONTENT);
			btnParams.gravity = Gravity.CENTER_HORIZONTAL;

			LinearLayout btnLayout = new LinearLayout(activity);
			btnLayout.addView(rechargeButton, btnParams);
			btnLayout.addView(confirmButton, btnParams);
			btnLayout.setGravity(Gravity.CENTER_HORIZONTAL);

			// Shown together with rechargeButton when the balance is short, and its tap is routed
			// through onClick to dialog 12.
			rechargeHelp = new TextView(activity);
			rechargeHelp.setTextSize(16f);
			rechargeHelp.setPadding(4, 10, 0, 10);
			rechargeHelp.setClickable(true);
			rechargeHelp.setFocusable(true);
			rechargeHelp.setLinkTextColor(0xFFffa000);
			rechargeHelp.setAutoLinkMask(Linkify.WEB_URLS);
			rechargeHelp.setText(Html.fromHtml("<u><a href='http://a'>充值说明</a></u>"));
			rechargeHelp.setOnClickListener(this);
			rechargeHelp.setVisibility(View.GONE);

			LinearLayout linearLayout = new LinearLayout(activity);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setBackgroundColor(0xFFFFFFFF);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			linearLayout.addView(
					SdkHelper.createTitleBar(activity, "购买内容"), params);
			linearLayout.addView(balanceAcountView, params);
			linearLayout.addView(rowTable, params);
			linearLayout.addView(productCleanName, params);
			linearLayout.addView(productNameView, params);
			linearLayout.addView(amountView, params);
			linearLayout.addView(productInfo, params);
			linearLayout.addView(btnLayout, params);

			LinearLayout.LayoutParams linkParams = new LinearLayout.LayoutParams(
					300, LinearLayout.LayoutParams.WRAP_CONTENT);
			linkParams.gravity = Gravity.CENTER_HORIZONTAL;
			linearLayout.addView(rechargeHelp, linkParams);

			// Replaces the activity's whole content with the scrollable form, so the channel list
			// from buildView2 is no longer on screen.
			ScrollView sv = new ScrollView(activity);
			sv.setBackgroundColor(0xFFffffff);
			sv.addView(linearLayout);

			((PaymentsActivity) activity).setContentView(sv);

			// dismissed once the balance query returns
			((PaymentsActivity) activity).showDialog(14);

			// The product-details reply is handled under request code 4 in both onSuccess and
			// onFailure, and both paths call requestBalance, so dialog 14 is closed by the balance
			// reply.
			AccountApi.getPaymentDetails(activity,
					this, ((PaymentsActivity) activity).paymentInfo.getItemId());
		}
	}

	/**
	 * The reply, under request code 18, writes balanceView and switches the buttons, so the form
	 * from showChargeDetails must already exist.
	 */
	protected final void requestBalance() {
		AccountApi.queryBalance(activity, this);
	}

	/**
	 * Builds the channel array for the list. Slot 0 holds a preferred channel taken from the pay
	 * method's list, and for "overage" or "all" the general channels from getChannels start at
	 * index 1. It is called again after LoginTask finishes.
	 */
	final void loadProductList() {
		String channel = ((PaymentsActivity) activity).paymentInfo.getPayMethod();

		Channel[] topChannels = null;

		// Only these two pay methods add the general channel set.
		if ("overage".equals(channel)
				|| "all".equals(channel)) {
			topChannels = SdkUtils.getChannels(activity, false);//支付列表
		}

		ArrayList<Channel> list = SdkUtils.getPayChannels(activity,
				channel);//获取支付列表

		Channel[] items;
		if (topChannels == null) {
			items = new Channel[list.size()];
		} else if ("all".equals(((PaymentsActivity) activity).paymentInfo.getPayMethod())) {
			//加入所有支付方式
			items = new Channel[list.size() + topChannels.length - 1];
			// For "all" with 3 general channels and 2 listed ones, the array has 4 slots: the
			// general channels fill 1 to 3, and slot 0 takes the preferred one.
			System.arraycopy(topChannels, 0, items, 1, topChannels.length);// index 0 is left for the preferred channel
		} else {
			items = new Channel[list.size() + topChannels.length];
			System.arraycopy(topChannels, 0, items, 1, topChannels.length);// index 0 is left for the preferred channel
		}

		// For "overage" and for every other non-sms method, slot 0 gets the first listed channel
		// keyed "jifengquan", and only the sizing above differs between them.
		if ("overage".equals(((PaymentsActivity) activity).paymentInfo.getPayMethod())) {
			Iterator<Channel> it = list.iterator();
			while (it.hasNext()) {
				Channel channelItem = it.next();
				if ("jifengquan".equals(channelItem.getKey())) {
					items[0] = channelItem;
					break;
				}
			}
		} else if (!"sms".equals(((PaymentsActivity) activity).paymentInfo.getPayMethod())) {
			Iterator<Channel> it = list.iterator();
			while (it.hasNext()) {
				Channel channelItem = it.next();
				if ("jifengquan".equals(channelItem.getKey())) {
					items[0] = channelItem;
					break;
				}
			}
		} else if (list.isEmpty()) {
			// When the pay method is "sms" but getPayChannels returns nothing, the array sized
			// from the empty list is dropped and rebuilt from getChannels plus a factory-made
			// jifengquan entry.
			Channel[] wrap = SdkUtils.getChannels(activity,
					false);
			items = new Channel[wrap.length + 1];
			items[0] = ChannelFactory.getChannel("jifengquan");// jifengquan first, followed by the online channels
			System.arraycopy(wrap, 0, items, 1, wrap.length);

		} else {
			// Otherwise, for "sms", slot 0 is the first listed channel keyed "sms".
			Iterator<Channel> it = list.iterator();
			while (it.hasNext()) {
				Channel channelItem = it.next();

				if ("sms".equals(channelItem.getKey())) {
					items[0] = channelItem;
					break;
				}
			}
		}

		// buildView2 put a header at position 0, so an adapter index is the list position minus
		// one, and onItemClick relies on that.
		listView.setAdapter(new OptionAdapter(((PaymentsActivity) activity).getApplicationContext(),
				items));
	}

	/**
	 * Turns a raw HTTP response into an object: codes 5 and 8 give true without reading the body,
	 * and codes 4, 3 and 18 are parsed from the body text. An empty body, any other code or any
	 * parsing exception gives null. onSuccess casts the results for 3, 4 and 18 to String.
	 */
	@Override
	public final Object handleResponse(int requestCode, HttpResponse response) {
		Object result = null;

		if (5 == requestCode
				|| 8 == requestCode) {
			result = true;
		} else {
			String content = SdkHelper.readResponseBody(requestCode, response);
			if (!TextUtils.isEmpty(content)) {
				try {
					switch (requestCode) {
					case 4:// product details
						result = ResponseParser.parseProductName(content);
						break;
					case 3:// order submission
						if (TextUtils.isEmpty(content)) {
							result = "";
						} else {
							// Expects the first element to be order_id with no namespace.
							// Otherwise require throws, the catch below swallows it and the result
							// stays null. For a body of <order_id>123</order_id> the result is the
							// text 123.
							XmlPullParser xmlPullParser = XmlPullParserFactory
									.newInstance().newPullParser();
							xmlPullParser.setInput(new StringReader(content));
							xmlPullParser.nextTag();
							xmlPullParser.require(XmlPullParser.START_TAG, "",
									"order_id");
							result = xmlPullParser.nextText();
						}
						break;
					case 18:// balance query
						result = ResponseParser.parseBalance(content);
						break;
					}
				} catch (Exception e) {
					// Parsing errors are only logged, and the method then returns null.
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	/**
	 * Order submission (3) either retries or closes progress dialog 6 and shows a dialog chosen by
	 * the status. A failed balance query (18) closes loading dialog 14. A failed product lookup
	 * (4) still moves on to the balance query, so dialog 14 can be closed.
	 */
	@Override
	public final void onFailure(int requestCode, int statusCode) {
		switch (requestCode) {
		case 3:
			switch (statusCode) {
			case -1:
				// resubmit the order, giving up after three attempts
				retryCount++;
				// Trace: the first -1 failure makes retryCount 1 and resubmits, the second makes
				// it 2 and resubmits, and the third reaches 3 and gives up, so the order is sent
				// three times in all.
				if (retryCount < 3) {
					AccountApi.submitOrder(activity, this,
							((PaymentsActivity) activity).paymentInfo);
				} else {
					retryCount = 0;
					confirmButton.setEnabled(true);
					((PaymentsActivity) activity).removeDialog(6);
					((PaymentsActivity) activity).showDialog(10);
				}
				break;
			// Status 219 asks for a fresh balance, and that reply runs the confirm-or-recharge
			// choice again.
			case 219:
				requestBalance();
				((PaymentsActivity) activity).removeDialog(6);
				((PaymentsActivity) activity).showDialog(5);
				break;
			case 425:
				// The remaining statuses re-enable confirmButton, which onClick disabled before
				// submitting, so the user can try again.
				confirmButton.setEnabled(true);
				((PaymentsActivity) activity).removeDialog(6);
				((PaymentsActivity) activity).showDialog(8);
				break;
			case 426:
				confirmButton.setEnabled(true);
				((PaymentsActivity) activity).removeDialog(6);
				((PaymentsActivity) activity).showDialog(4);
				break;
			case 500:
				confirmButton.setEnabled(true);
				((PaymentsActivity) activity).removeDialog(6);
				((PaymentsActivity) activity).showDialog(11);
				break;
			default:
				confirmButton.setEnabled(true);
				((PaymentsActivity) activity).removeDialog(6);
				((PaymentsActivity) activity).showDialog(7);
				break;
			}
			break;
		case 18:
			((PaymentsActivity) activity).dismissDialog(14);
			((PaymentsActivity) activity).showDialog(15);
			break;
		case 4:
			// The balance reply is what closes dialog 14, so it is still requested after this
			// failure.
			productNameView.setText("获取支付产品名称失败");
			requestBalance();
			break;
		default:
			break;
		}
	}

	/**
	 * An order id (3) is stored and followed by notifyPayment. A balance (18) is shown and decides
	 * the buttons. A product name (4) is shown before the balance is fetched.
	 */
	@Override
	public final void onSuccess(int requestCode, Object object) {
		String balance;
		int balanceAmount = 0;
		switch (requestCode) {
		case 3:
			((PaymentsActivity) activity).orderNumber = (String) object;

			AccountApi.notifyPayment(activity,
					this, ((PaymentsActivity) activity).paymentInfo.getRemark(),
					((PaymentsActivity) activity).paymentInfo.getItemId());
			((PaymentsActivity) activity).removeDialog(6);
			((PaymentsActivity) activity).showDialog(13);
			break;
		case 18:
			try {
				// A non-numeric or null balance, or an object that is not a String, falls back to
				// 0.
				balance = (String) object;
				balanceAmount = Integer.parseInt(balance);
			} catch (Exception e) {
				balanceAmount = 0;
			}
			((PaymentsActivity) activity).balance = balanceAmount;
			((PaymentsActivity) activity).getIntent().putExtra("jifengquan_balance",
					((PaymentsActivity) activity).balance);
			// The balance is also stored on the activity's intent, which openChargeActivity copies
			// into the charge screen's extras.
			balanceView.setText("账户余额 : " + String.format("%d机锋券", ((PaymentsActivity) activity).balance));

			// Example: a balance of 100 with an amount of 100 shows confirm and the recharge link,
			// while a balance of 99 shows the recharge button and the help text instead.
			if (((PaymentsActivity) activity).balance >= ((PaymentsActivity) activity).paymentInfo.getAmount()) {
				confirmButton.setVisibility(View.VISIBLE);
				rechargeButton.setVisibility(View.GONE);
				rechargeLink.setVisibility(View.VISIBLE);
				rechargeHelp.setVisibility(View.GONE);
			} else {
				confirmButton.setVisibility(View.GONE);
				rechargeButton.setVisibility(View.VISIBLE);
				rechargeLink.setVisibility(View.GONE);
				rechargeHelp.setVisibility(View.VISIBLE);
			}
			((PaymentsActivity) activity).dismissDialog(14);
			break;
		case 4:
			// An empty or null name shows the failure text instead of an empty label.
			String prodName = (String) object;
			if (TextUtils.isEmpty(prodName)) {
				prodName = "获取支付产品名称失败";
			} else {
				prodName = "产品名 : " + prodName;
			}
			productNameView.setText(prodName);
			requestBalance();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the channel list page: a purchase-info header at position 0, the channels from
	 * loadProductList, and a service-contact footer. It fills the list once from current data,
	 * then runs LoginTask, whose completion reloads the list through PaymentPageRefreshListener.
	 * payState 1 lets handleActivityResult reload this list.
	 */
	@Override
	public final View buildView2() {
		((PaymentsActivity) activity).payState = 1;
		listView = new ListView(((PaymentsActivity) activity).getApplicationContext());
		listView.setBackgroundColor(0xFFffffff);
		listView.setCacheColorHint(0xFFffffff);

		PurchaseInfoView purchaseInfo = new PurchaseInfoView(
				Objects.requireNonNull((PaymentsActivity) activity),
				((PaymentsActivity) activity).getApplicationContext());
		purchaseInfo.amountView.setVisibility(View.VISIBLE);

		// The header and footer are added before loadProductList sets the adapter, because older
		// Android releases reject a header added after setAdapter. With them present, the list
		// wraps the adapter in a HeaderViewListAdapter, which onItemClick unwraps.
		listView.addHeaderView(purchaseInfo, null, true);
		listView.setOnItemClickListener(this);
		listView.addFooterView(SdkHelper.createServiceContactView(activity), null, true);

		loadProductList();

		LoginTask loginTask = new LoginTask(activity, new PaymentPageRefreshListener(this));
		loginTask.execute();

		return listView;
	}

	/**
	 * Receives results for LoginActivity (0) and ChargeActivity (1 from the list, 3 from the
	 * form). On OK, codes 0 and 1 copy the returned balance and username into the activity and its
	 * intent and open the form, and code 3 only refreshes the balance. On cancel only the values
	 * are copied. Any other result code reloads the list when payState is 1, or otherwise starts
	 * the SMS flow for request code 0.
	 */
	public final void handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 0:
				((PaymentsActivity) activity).balance = data.getIntExtra("jifengquan_balance", 0);
				((PaymentsActivity) activity).username = data.getStringExtra("key.username");
				((PaymentsActivity) activity).getIntent().putExtra("jifengquan_balance",
						((PaymentsActivity) activity).balance);
				((PaymentsActivity) activity).getIntent().putExtra("key.username",
						((PaymentsActivity) activity).username);
				showChargeDetails();
				break;
			case 1:
				((PaymentsActivity) activity).balance = data.getIntExtra("jifengquan_balance", 0);
				((PaymentsActivity) activity).username = data.getStringExtra("key.username");
				((PaymentsActivity) activity).getIntent().putExtra("jifengquan_balance",
						((PaymentsActivity) activity).balance);
				((PaymentsActivity) activity).getIntent().putExtra("key.username",
						((PaymentsActivity) activity).username);
				showChargeDetails();
				break;
			case 3:
				requestBalance();
				break;
			default:
				break;
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			((PaymentsActivity) activity).balance = data.getIntExtra("jifengquan_balance", 0);
			((PaymentsActivity) activity).username = data.getStringExtra("key.username");
			((PaymentsActivity) activity).getIntent().putExtra("jifengquan_balance",
					((PaymentsActivity) activity).balance);
			((PaymentsActivity) activity).getIntent().putExtra("key.username",
					((PaymentsActivity) activity).username);
		} else {
			if (1 == ((PaymentsActivity) activity).payState) {
				loadProductList();
			} else {
				switch (requestCode) {
				case 0:
					((PaymentsActivity) activity).startSmsFlow();
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Shows progress dialog 6 before sending, and every code-3 outcome in onSuccess and onFailure
	 * except a retry removes it.
	 */
	protected final void submitOrder() {
		((PaymentsActivity) activity).showDialog(6);
		AccountApi.submitOrder(activity, this,
				((PaymentsActivity) activity).paymentInfo);

	}

	/**
	 * Opens ChargeActivity with request code 3, whose OK result only refreshes the balance.
	 * putExtras copies the activity intent's extras after the default type is set, so a "type"
	 * extra there replaces it. The balance is put last, so the current field value wins.
	 */
	protected final void openChargeActivity() {
		String channel = SdkUtils.getDefaultChargeType(activity);
		Intent intent = new Intent(activity, ChargeActivity.class);
		if (channel != null) {
			intent.putExtra("type", channel);
		}
		intent.putExtras(((PaymentsActivity) activity).getIntent());
		intent.putExtra("jifengquan_balance", ((PaymentsActivity) activity).balance);
		((PaymentsActivity) activity).startActivityForResult(intent, 3);
	}

	/**
	 * Matches taps by identity against the fields set by the latest showChargeDetails.
	 */
	@Override
	public final void onClick(View view) {
		if (rechargeHelp == view) {
			((PaymentsActivity) activity).showDialog(12);
		} else if (view == rechargeButton) {
			openChargeActivity();

		} else if (view == confirmButton) {
			// Stays disabled until a failure path in onFailure re-enables it, so further taps are
			// ignored while an order is pending.
			confirmButton.setEnabled(false);
			submitOrder();
		} else if (view == rechargeLink) {
			// The recharge link shares the recharge button's behaviour by simulating a click on
			// it.
			rechargeButton.performClick();
		}
	}

	/**
	 * Skips the header at position 0 and maps other positions to an adapter index. Then it opens
	 * the form for jifengquan, or the SMS order flow for sms. For a ChargeChannel it opens the
	 * charge screen with request code 1, after the same login check as showChargeDetails. Channels
	 * of any other kind are ignored.
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (position != 0) {
			OptionAdapter optionAdapter = (OptionAdapter) ((HeaderViewListAdapter) parent
					.getAdapter()).getWrappedAdapter();

			// Example: tapping position 1 picks option 0, the preferred channel in slot 0 of
			// loadProductList's array.
			final int k = position - 1;
			Channel channel = optionAdapter.getOption(k);
			String key = channel.getKey();
			if ("jifengquan".equals(key)) {
				showChargeDetails();
			} else if ("sms".equals(key)) {
				((PaymentsActivity) activity).startOrderFlow();
			} else if (channel instanceof ChargeChannel) {
				long userId = SdkUtils.getUserId(activity);

				if (!SdkUtils.isLoggedIn(activity) || userId == -1L
						|| SdkUtils.getSession(activity) == null
						|| ((PaymentsActivity) activity).paymentInfo.getAccount() == null) {
					((PaymentsActivity) activity).startActivityForResult(new Intent(activity,
							LoginActivity.class), 0);
				} else {
					Intent intent = new Intent(activity, ChargeActivity.class);
					intent.putExtra("type", key);

					((PaymentsActivity) activity).startActivityForResult(intent, 1);
				}
			}
		}
	}
}
