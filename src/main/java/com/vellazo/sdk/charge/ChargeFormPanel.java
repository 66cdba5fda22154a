/*
 * Drives the phone card top-up form inside a ViewAnimator: child 0 is a loading view shown while
 * the card-type list is fetched, and child 1 is the form, built once from that list. Picking a
 * card type parses its amounts and sets length limits, AmountSelectListener records the amount
 * picked, and the submit button checks the fields in a fixed order before filling the ChargeRecord
 * and handing off to the hosting ChargeActivity. Network replies go through handleResponse, which
 * turns the body into a typed result, and then through onSuccess or onFailure, which switch on the
 * same request codes to chain the next request or show a numbered dialog. One shared instance
 * holds the selection state, and every handler casts activity to ChargeActivity.
 */
package com.vellazo.sdk.charge;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.vellazo.sdk.charge.model.ChargeItem;
import com.vellazo.sdk.charge.model.ChargeItemList;
import com.vellazo.sdk.charge.model.ChargeRecord;
import com.vellazo.sdk.dialog.BaseDialogView;
import com.vellazo.sdk.dialog.SdkHelper;
import com.vellazo.sdk.dialog.SdkUtils;
import com.vellazo.sdk.http.AccountApi;
import com.vellazo.sdk.http.JsonParser;
import com.vellazo.sdk.http.ResponseCallback;
import com.vellazo.sdk.http.ResponseParser;
import com.vellazo.sdk.http.task.ActivityCallback;
import com.vellazo.sdk.http.task.LoginTask;
import com.vellazo.sdk.ui.widget.SpinnerButton;

import java.util.ArrayList;

import org.apache.http.HttpResponse;

/**
 * 话费充值卡充值面板。
 * 
 */
public final class ChargeFormPanel extends BaseDialogView implements
		DialogInterface.OnClickListener, View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, ActivityCallback,
		ResponseCallback {

	/** 单例模式实例。 */
	private static ChargeFormPanel instance = null;

	/** 视图动画控件。 */
	ViewAnimator animator;

	/** 卡类型选择控件。 */
	SpinnerButton cardTypeSpinner;

	/** 充值金额选择控件。 */
	SpinnerButton amountSpinner;

	/** 卡号填写控件。 */
	EditText cardNumberField;

	/** 充值密码填写控件。 */
	EditText passwordField;

	/** 加载提示视图控件。 */
	LoadingView loadingView;

	/** 设置默认充值方式按钮控件。 */
	CheckBox defaultCheckBox;

	/** 卡列表。 */
	public ArrayList cards;

	/** 面额。 */
	public int[] amounts;

	/** 选中充值卡类型。 */
	public ChargeItem selectedCard;

	/** 选中充值金额所在列表的索引。-1表示未选择。 */
	public int selectedIndex;

	/** 充值订单。 */
	public ChargeRecord order;

	/** 限制只能输入数字的键盘设置。 */
	private NumberKeyListener digitKeyListener;

	/** 私有构造方法。 */
	private ChargeFormPanel() {
		// One key listener instance is shared by the card number and password fields set up in
		// showCardForm.
		digitKeyListener = new SortButtonClickListener(this);
	}

	/**
	 * 获取单例模式实例。
	 * 
	 * @return 单例模式实例。
	 */
	public static synchronized ChargeFormPanel getInstance() {
		// Lazily creates the single shared panel; the method is synchronized so two concurrent
		// first calls cannot each create one.
		if (null == instance) {
			instance = new ChargeFormPanel();
		}

		return instance;
	}

	/**
	 * 显示充值卡填写表单。
	 * 
	 * @param callback
	 *            电话卡列表。
	 */
	private void showCardForm(ChargeItemList callback) {
		// Only the loading view is present on the first call, so the form is built and added once;
		// later calls skip straight to the dialog, the balance query and the switch to child 1.
		if (1 == animator.getChildCount()) {
			// The balance extra is read only while the form is being built, and balance is left
			// untouched when the extra is absent.
			if (((ChargeActivity) activity).getIntent().hasExtra(
					"jifengquan_balance")) {
				((ChargeActivity) activity).balance = ((ChargeActivity) activity)
						.getIntent().getIntExtra("jifengquan_balance", 0);
			}
			// cards keeps the same order as the names given to the adapter, so the dialog index
			// picked in onClick maps straight back to an item; a null list would throw here.
			cards = callback.items;
			ScrollView scrollView = new ScrollView(activity);
			LinearLayout panelLayout = new LinearLayout(activity);
			panelLayout.setOrientation(LinearLayout.VERTICAL);

			ArrayAdapter itemAdapter = new ArrayAdapter(activity,
					android.R.layout.simple_spinner_item,
					callback.getItemNames());
			itemAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cardTypeSpinner = new SpinnerButton(activity);
			cardTypeSpinner.setText("选择电话卡类型");
			cardTypeSpinner.setDialogTitle("选择电话卡类型");
			cardTypeSpinner.setAdapter(itemAdapter);
			cardTypeSpinner.setTag(callback);
			// Selecting a card type calls back onClick(DialogInterface, int) on this panel.
			cardTypeSpinner.setSelectListener(this);

			amountSpinner = new SpinnerButton(activity);
			amountSpinner.setText("选择充值金额");
			// No adapter is set yet; its choices are filled in once a card type is picked.
			amountSpinner.setDialogTitle("选择充值金额");

			cardNumberField = new EditText(activity);
			cardNumberField.setHint("输入卡号");
			cardNumberField.setSingleLine();
			cardNumberField.setTextColor(ColorStateList.valueOf(0xff323232));
			cardNumberField.setKeyListener(digitKeyListener);

			passwordField = new EditText(activity);
			passwordField.setHint("输入密码");
			passwordField.setSingleLine();
			passwordField.setTextColor(ColorStateList.valueOf(0xff323232));
			passwordField.setKeyListener(digitKeyListener);

			TextView chargeHelp = new TextView(activity);
			chargeHelp.setText("请仔细确认以上信息后再进行下一步操作。如需帮助请点击这里。");
			chargeHelp.setTextColor(0xff323232);
			chargeHelp.setFocusable(true);
			chargeHelp.setClickable(true);
			chargeHelp.setOnClickListener(this);

			Button chargeButton = new Button(activity);
			// Id 0 is the case onClick(View) treats as submit; chargeHelp gets no id, so it
			// reports View.NO_ID and falls to the default branch.
			chargeButton.setId(0);
			chargeButton.setText("开始充值");
			chargeButton.setOnClickListener(this);

			defaultCheckBox = new CheckBox(activity);
			defaultCheckBox.setText("将此方式设为默认方式");
			defaultCheckBox.setTextColor(0xff323232);
			// The initial state is set before the listener is attached, so showing the stored
			// default does not write it back.
			defaultCheckBox
					.setChecked(((ChargeActivity) activity).chargeType
							.equals(SdkUtils.getDefaultChargeType(activity)));
			defaultCheckBox.setOnCheckedChangeListener(this);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = 10;
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;

			panelLayout.addView(cardTypeSpinner, layoutParams);
			panelLayout.addView(amountSpinner, layoutParams);
			panelLayout.addView(cardNumberField, layoutParams);
			panelLayout.addView(passwordField, layoutParams);
			panelLayout.addView(chargeHelp, layoutParams);
			panelLayout.addView(defaultCheckBox, layoutParams);
			panelLayout.addView(chargeButton, layoutParams);

			scrollView.addView(panelLayout);
			animator.addView(scrollView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		((ChargeActivity) activity).showDialog(17);
		// Dialog 17, opened just above, is removed by the request-18 branch of onSuccess, which
		// parses a balance, and by status 18 under request 12 in onFailure.
		AccountApi.queryBalance(activity, this);
		animator.setDisplayedChild(1);
	}

	@Override
	public Object handleResponse(int requestCode, HttpResponse response) {
		// Stays null for an empty body, for an unlisted request code, or when parsing throws,
		// because every catch is empty.
		Object result = null;
		String content = SdkHelper.readResponseBody(requestCode, response);
		if (!TextUtils.isEmpty(content)) {
			switch (requestCode) {
			case 11:
				try {
					result = ResponseParser.parseChargeItemList(content);
				} catch (Exception e) {
				}
				break;

			case 10:
				try {
					result = ResponseParser.parseOrder(content);
				} catch (Exception e) {
				}
				break;

			case 12:
				try {
					int statusCode = ResponseParser.parseStatusCode(content);
					// Status 200 becomes Boolean true; any other status is returned boxed as an
					// Integer, so 404 stays 404.
					result = 200 == statusCode ? true : statusCode;
				} catch (Exception e) {
				}
				break;

			case 18:
				try {
					result = ResponseParser.parseBalance(content);
				} catch (Exception e) {
				}
				break;

			case 15:
				try {
					result = JsonParser.parseAlipayParams(content);
				} catch (Exception e) {
				}
				break;

			case 13:
				try {
					int statusCode = JsonParser.parseResultCode(content);
					// For these codes success is 1 rather than 200; any other value is returned as
					// the Integer itself.
					result = 1 == statusCode ? true : statusCode;
				} catch (Exception e) {
				}
				break;

			case 16:
				try {
					int statusCode = JsonParser.parseResultCode(content);
					result = 1 == statusCode ? true : statusCode;
				} catch (Exception e) {
				}
				break;
			}
		}

		return result;
	}

	@Override
	public void onFailure(int requestCode, int statusCode) {
		switch (requestCode) {
		case 11:
			// A failed card-list fetch returns to the loading view with the spinner hidden and the
			// retry button shown, and onClick(View) wires that button back to requestChargeItems.
			animator.setDisplayedChild(0);
			loadingView.progressBar.setVisibility(View.GONE);
			loadingView.statusText.setText("话费充值卡服务连接失败，请确认已联网。");
			loadingView.retryButton.setVisibility(View.VISIBLE);
			break;

		case 10:
			((ChargeActivity) activity).removeDialog(6);
			// Dialog 6 is removed for every status here, before the status picks the follow-up
			// dialog.
			switch (statusCode) {
			case -1:
				((ChargeActivity) activity).showDialog(12);
				break;

			case 1:
				((ChargeActivity) activity).showDialog(7);
				break;

			default:
				((ChargeActivity) activity).showDialog(10);
				break;
			}
			break;

		case 12:
			((ChargeActivity) activity).errorCode = statusCode;
			// errorCode keeps the raw status for every branch, including the retry and the
			// default.
			switch (statusCode) {
			case -1:
				((ChargeActivity) activity).removeDialog(6);
				((ChargeActivity) activity).showDialog(12);
				break;

			// Unlike the other statuses, this one closes dialog 17 and leaves dialog 6 open.
			case 18:
				((ChargeActivity) activity).removeDialog(17);
				break;

			case 220:
				((ChargeActivity) activity).removeDialog(6);
				((ChargeActivity) activity).showDialog(11);
				break;

			case 221:
				((ChargeActivity) activity).removeDialog(6);
				((ChargeActivity) activity).showDialog(9);
				break;

			case 222:
				((ChargeActivity) activity).removeDialog(6);
				((ChargeActivity) activity).showDialog(14);
				break;

			case 223:
				((ChargeActivity) activity).removeDialog(6);
				((ChargeActivity) activity).showDialog(13);
				break;

			case 224:
				// Status 224 retries after 3 seconds on a background thread while the session is
				// still valid; once the session has expired, dialog 6 is closed and dialog 7 is
				// shown instead.
				if (!((ChargeActivity) activity).isSessionExpired()) {
					// 3秒后重新提交充值请求。
					new Thread(new RetryTask(this)).start();
				} else {
					((ChargeActivity) activity).removeDialog(6);
					((ChargeActivity) activity).showDialog(7);
				}
				break;

			// Any status not listed shows dialog 9, the same as 221.
			default:
				((ChargeActivity) activity).removeDialog(6);
				((ChargeActivity) activity).showDialog(9);
				break;
			}
			break;
		}
	}

	@Override
	public void onSuccess(int requestCode, Object response) {
		switch (requestCode) {
		case 11:
			// The card list is cached in SdkHelper so a later buildView2 can show the form without
			// refetching; login then runs with this panel as its ActivityCallback.
			SdkHelper.setChargeCallback((ChargeItemList) response);
			new LoginTask(activity, this).execute();
			SdkUtils.refreshLoginState(activity);
			break;

		case 10:
			((ChargeActivity) activity).cardNumber = (String) response;
			((ChargeActivity) activity).startTime = System.currentTimeMillis();
			// The response string is kept as cardNumber, which RetryTask reuses when it resubmits,
			// and startTime marks when the order request went out.
			AccountApi.requestChargeOrder(activity, this,
					((ChargeActivity) activity).cardNumber);
			break;

		// Integer division drops the last two digits before the scaling by 10: a bonusBalance of
		// 3000 (30元 times 100 at submit) becomes 30 and then 300, and 3050 also gives 300.
		case 12:
			((ChargeActivity) activity).bonusBalance = ((ChargeActivity) activity).bonusBalance / 100;
			((ChargeActivity) activity).bonusBalance = ((ChargeActivity) activity).bonusBalance * 10;
			((ChargeActivity) activity).removeDialog(6);
			((ChargeActivity) activity).showDialog(8);
			break;

		case 18:
			((ChargeActivity) activity).removeDialog(17);
			// A response that is not an integer string sets balance to 0 instead of failing the
			// callback.
			try {
				((ChargeActivity) activity).balance = Integer
						.parseInt((String) response);
			} catch (Exception e) {
				e.printStackTrace();
				((ChargeActivity) activity).balance = 0;
			}
			break;
		}
	}

	@Override
	public View buildView2() {
		LinearLayout contentView = new LinearLayout(activity);
		contentView.setOrientation(LinearLayout.VERTICAL);
		contentView.setBackgroundColor(Color.WHITE);

		// 创建标题栏。
		contentView.addView(((ChargeActivity) activity).buildTitleBar(),
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));

		// Child 0 of this animator is the loading view, and showCardForm adds the form as child 1.
		animator = new ViewAnimator(activity);
		animator.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		contentView.addView(animator, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// 创建默认的显示视图。
		loadingView = ((ChargeActivity) activity).createLoadingDialog();
		animator.addView(loadingView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		animator.setDisplayedChild(0);
		loadingView.progressBar.setVisibility(View.VISIBLE);
		loadingView.statusText.setText("正在连接，请稍等。");
		loadingView.retryButton.setVisibility(View.GONE);

		// A list cached from an earlier successful fetch skips the network call.
		if (null == SdkHelper.getChargeCallback()) {
			// 电话卡列表尚未获取，发起请求。
			AccountApi.requestChargeItems(activity, this);
		} else {
			// 电话卡列表已成功返回，并显示该列表。
			showCardForm(SdkHelper.getChargeCallback());
		}

		// The reset comes after the form may already be shown, so a reopened panel starts with no
		// amount chosen even though the shared instance kept the old value.
		selectedIndex = -1;
		return contentView;
	}

	@Override
	public void onComplete() {
		// A method still offered gets its card form once the card list is in; otherwise the
		// method picker comes back.
		if (SdkUtils.isMethodFailed(activity,
				((ChargeActivity) activity).chargeType)) {
			// showCardForm reads the cached list here, so this path relies on an earlier
			// request-11 success having stored it.
			showCardForm(SdkHelper.getChargeCallback());
		} else {
			((ChargeActivity) activity).launchCardCharge();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking stores null, which clears the default rather than restoring an earlier one.
		if (isChecked) {
			SdkUtils.setDefaultChargeType(activity,
					((ChargeActivity) activity).chargeType);
		} else {
			SdkUtils.setDefaultChargeType(activity, null);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int index) {
		// The index follows the order of cards, because the adapter was built from the same list.
		selectedCard = (ChargeItem) cards.get(index);
		String value = selectedCard.description;
		// description holds the amounts as comma-separated integers: "10,30,50" gives amounts {10,
		// 30, 50} and the labels 10元, 30元 and 50元; a piece that is not a number throws
		// NumberFormatException.
		String[] valueArray = value.split(",");
		amounts = new int[valueArray.length];
		String[] amountArray = new String[amounts.length];
		for (int i = 0; i < amounts.length; i++) {
			amounts[i] = Integer.parseInt(valueArray[i]);
			amountArray[i] = amounts[i] + "元";
		}
		// A fresh ChargeRecord is made for each card type, so a non-null order also proves a type
		// was picked, which submit checks first.
		order = new ChargeRecord();
		order.orderId = selectedCard.id;
		// The amounts just changed, so any earlier amount index is cleared.
		selectedIndex = -1;

		ArrayAdapter itemAdapter = new ArrayAdapter(activity,
				android.R.layout.simple_spinner_item, amountArray);
		itemAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		amountSpinner.setAdapter(itemAdapter);
		// A new listener for each pick writes the chosen amount index back into selectedIndex.
		amountSpinner.setSelectListener(new AmountSelectListener(this));
		// price sets the card-number length and quantity the password length: price 17 gives the
		// hint 输入卡号(17位) and caps typing at 17 characters, which matches the exact-length check at
		// submit.
		String cardNumberHint = selectedCard != null ? String.format("(%d位)",
				selectedCard.price) : "";
		cardNumberField.setHint("输入卡号" + cardNumberHint);
		cardNumberField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				selectedCard.price) });
		String passwordHint = selectedCard != null ? String.format("(%d位)",
				selectedCard.quantity) : "";
		passwordField.setHint("密码" + passwordHint);
		passwordField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				selectedCard.quantity) });
	}

	@Override
	public void onClick(View v) {
		// The retry button is matched by identity first, because it has no id of its own.
		if (v == loadingView.retryButton) {
			// 重新开始请求电话卡列表。
			AccountApi.requestChargeItems(activity, this);
		} else {
			switch (v.getId()) {
			case 0:
				// 点击按钮开始充值。
				String cardNumber = cardNumberField.getText().toString();
				String password = passwordField.getText().toString();

				// The checks run in this order and stop at the first failure, each with its own
				// dialog, so only one problem is reported per tap.
				if (null == order) {
					((ChargeActivity) activity).showDialog(16);
				} else if (-1 == selectedIndex) {
					((ChargeActivity) activity).showDialog(0);
				} else if (TextUtils.isEmpty(cardNumber)) {
					((ChargeActivity) activity).showDialog(1);
				} else if (cardNumber.length() != selectedCard.price) {
					((ChargeActivity) activity).showDialog(3);
				} else if (TextUtils.isEmpty(password)) {
					((ChargeActivity) activity).showDialog(2);
				} else if (password.length() != selectedCard.quantity) {
					((ChargeActivity) activity).showDialog(4);
				} else {
					// The card number is stored in payUrl and the password in remark.
					order.payUrl = cardNumber;
					order.remark = password;
					// status holds the amount times 100, so 50 becomes 5000; bonusBalance copies
					// it for the later request-12 success.
					order.status = amounts[selectedIndex] * 100;
					((ChargeActivity) activity).bonusBalance = order.status;
					// With no pending order, openLogin continues the flow; otherwise dialog 5 is
					// shown and the form stays filled.
					if (SdkUtils.hasPendingOrder(activity)) {
						// 有未完成的订单，弹出提示。
						((ChargeActivity) activity).showDialog(5);
					} else {
						((ChargeActivity) activity).openLogin();
					}
				}
				break;

			// Reached by chargeHelp, whose id is View.NO_ID.
			default:
				((ChargeActivity) activity).showDialog(15);
				break;
			}
		}
	}

}
