/*
 * Builds the login form shown by LoginActivity and sends a login request from it. A tap on the
 * confirm button validates the two fields, shows progress dialog 0 and calls AccountApi.login with
 * this object as the callback. Responses are parsed through LoginActivity.parseResponse. On
 * success the parsed result and the typed password go to the activity's handleResult; on failure
 * the dialog is dismissed and a toast is shown. One shared instance is used, rebound to the
 * current activity through init2 before show2.
 */
package com.vellazo.sdk.account;

import android.content.res.ColorStateList;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellazo.sdk.dialog.BaseDialogView;
import com.vellazo.sdk.dialog.SdkHelper;
import com.vellazo.sdk.dialog.SdkUtils;
import com.vellazo.sdk.http.AccountApi;
import com.vellazo.sdk.http.ResponseCallback;

import org.apache.http.HttpResponse;

public final class LoginPanel extends BaseDialogView implements View.OnClickListener, ResponseCallback {

	/**
	 * A single shared instance that outlives any one activity, so init2 must rebind it each time
	 * it is shown.
	 */
	private static LoginPanel instance;

	private EditText usernameField;
	private EditText passwordField;

	private int autoSave;
	/**
	 * The password from the last submitted form, kept so onSuccess can hand it to handleResult,
	 * which puts it in the result intent and the payment order.
	 */
	private String pendingPassword;

	private LoginPanel() {
		// do nothing
	}

	/**
	 * Synchronized so that two threads cannot each create an instance.
	 */
	public static synchronized LoginPanel getInstance() {
		if (null == instance) {
			instance = new LoginPanel();
		}
		return instance;
	}

	public final Object handleResponse(int requestCode, HttpResponse response) {
		return LoginActivity.parseResponse(requestCode, response);
	}

	/**
	 * Covers both the login request (0) and the later balance query (18), which LoginActivity
	 * sends with this panel as receiver. Both run under progress dialog 0, so it is dismissed
	 * before the error toast. Other codes are ignored.
	 */
	public final void onFailure(int requestCode, int errorCode) {
		switch (requestCode) {
		case 0:
		case 18:
			((LoginActivity) activity).dismissDialog(0);
			Toast.makeText(activity, SdkHelper.getErrorMessage(errorCode), Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * Every success goes on to handleResult, including the balance result with code 18, which is
	 * what finishes the activity.
	 */
	public final void onSuccess(int requestCode, Object extra) {
		switch (requestCode) {
		case 0:
			if (0 != autoSave) {
				SdkUtils.enableAutoLogin(((LoginActivity) activity).getApplicationContext());
			}
			break;
		}
		((LoginActivity) activity).handleResult(requestCode, extra, pendingPassword, this);
	}

	@Override
	public final View buildView2() {
		// These ids are used by the RelativeLayout BELOW rules. TITLE_BAR, LOCK, LOCK_BELOW_LINE
		// and CONTENT are siblings in the outer layout, and the label and field ids are siblings
		// inside content. onClick dispatches on REGISTER (0) and PASS_BTN (1).
		final int TITLE_BAR = 10;
		final int LOCK = 1;
		final int LOCK_BELOW_LINE = 11;
		final int REGISTER = 0;
		final int TEXT_USERNAME = 2;
		final int EDIT_USERNAME = 3;
		final int EDIT_PASSWORD = 4;
		final int PASS_BTN = 1;
		final int CONTENT = 7;
		
		View titleBar = SdkHelper.createTitleBar(activity, "登录");
		titleBar.setId(TITLE_BAR);
		RelativeLayout.LayoutParams params;

		params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, TITLE_BAR);
		params.setMargins(10, 5, 10, 10);
		TextView lock = new TextView(activity);
		lock.setLayoutParams(params);
		lock.setId(LOCK);
		lock.setCompoundDrawablePadding(10);
		lock.setTextColor(0xff323232);
		String name = null;
		// The density flag was set by LoginActivity.onCreate before any panel is built.
		if (SdkHelper.isHighDensity()) {
			name = "lock_hdpi.png";
		} else {
			name = "lock.png";
		}
		lock.setCompoundDrawablesWithIntrinsicBounds(SdkHelper.loadDrawable(name), null, null, null);

		// The hint above the form depends on why the login was requested
		switch (((LoginActivity) activity).getIntent().getIntExtra("com.mappn.sdk.loginactivity.flag", 0)) {
		case 0:
			lock.setVisibility(View.GONE);
			break;
		case 1:
			lock.setText("您好，购买此内容，请先登录机锋帐号。");
			lock.setVisibility(View.VISIBLE);
			break;
		case 2:
			lock.setText("您好，使用支付宝购买前，您需要先登录机锋帐号。\n机锋网是支付宝的特约合作商家。");
			lock.setVisibility(View.VISIBLE);
			break;
		case 3:
			lock.setText("尊敬的用户，G币是机锋网的货币，请先登录机锋帐号。");
			lock.setVisibility(View.VISIBLE);
			break;
		case 4:
			lock.setText("操作已被记录。请登录机锋帐号，电话卡剩余金额将记录到您的机锋帐号内。如不登录，电话卡金额不会被扣除。");
			lock.setVisibility(View.VISIBLE);
			break;
		default:
			lock.setVisibility(View.GONE);
		}
		
		TextView below = SdkHelper.createDivider(activity);
		below.setId(LOCK_BELOW_LINE);
		// A divider one pixel high, placed under the hint.
		params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				1);
		params.addRule(RelativeLayout.BELOW, LOCK);
		below.setLayoutParams(params);

		params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 10, 10, 5);
		TextView label = new TextView(activity);
		label.setLayoutParams(params);
		label.setId(TEXT_USERNAME);
		label.setText("机锋帐号:");
		label.setTextColor(0xff323232);

		params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, TEXT_USERNAME);
		params.setMargins(10, 5, 10, 5);
		usernameField = new EditText(activity);
		usernameField.setLayoutParams(params);
		usernameField.setSingleLine();
		usernameField.setId(EDIT_USERNAME);
		usernameField.setHint("用户名");
		usernameField.setTextColor(ColorStateList.valueOf(0xff323232));

		passwordField = new EditText(activity);
		passwordField.setId(EDIT_PASSWORD);
		passwordField.setHint("密码");
		passwordField.setSingleLine();
		passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordField.setTextColor(ColorStateList.valueOf(0xff323232));
		// The input type only marks the field as a password; this transformation method is what
		// masks the characters shown.
		passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());

		params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, EDIT_USERNAME);
		params.setMargins(10, 5, 10, 5);
		passwordField.setLayoutParams(params);
		
		// Prefills the last saved username so a returning user only needs to type the password.
		if (null != SdkUtils.getSavedUsername(activity)) {
			usernameField.setText(SdkUtils.getSavedUsername(activity));
		}

		TextView register = new TextView(activity);
		register.setId(REGISTER);
		register.setClickable(true);
		register.setFocusable(true);
		// The link target is never opened; the whole TextView takes the tap through onClick and
		// switches to registration.
		register.setText(Html.fromHtml("还没有机锋帐号？<br/><u><a href='http://a'>立即创建</a></u>"));
		register.setOnClickListener(this);
		register.setTextColor(0xff323232);
		register.setLinkTextColor(0xffffa000);

		LinearLayout passLayout;
		LinearLayout.LayoutParams linearParams;

		linearParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the confirm button take the width left beside the register link in the
		// horizontal row.
		linearParams.weight = 1;
		linearParams.topMargin = 10;
		Button login = new Button(activity);
		login.setId(PASS_BTN);
		login.setLayoutParams(linearParams);
		login.setText("确定");
		login.setOnClickListener(this);

		params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 0, 10, 5);
		params.addRule(RelativeLayout.BELOW, EDIT_PASSWORD);
		passLayout = new LinearLayout(activity);
		passLayout.setLayoutParams(params);
		passLayout.addView(register);
		passLayout.addView(login);

		RelativeLayout content = new RelativeLayout(activity);
		content.setId(CONTENT);
		content.setBackgroundColor(0xfff0fafa);
		params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, LOCK_BELOW_LINE);
		content.setLayoutParams(params);
		content.addView(label);
		content.addView(usernameField);
		content.addView(passwordField);
		content.addView(passLayout);

		RelativeLayout layout = new RelativeLayout(activity);
		layout.setBackgroundColor(0xffffffff);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT));
		layout.addView(titleBar);
		layout.addView(lock);
		layout.addView(below);
		layout.addView(content);
		TextView divider = SdkHelper.createDivider(activity);
		params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				1);
		params.addRule(RelativeLayout.BELOW, CONTENT);
		divider.setLayoutParams(params);
		layout.addView(divider);

		// The ScrollView lets the form scroll when it is taller than the window.
		ScrollView scroller = new ScrollView(activity);
		scroller.setBackgroundColor(0xffffffff);
		scroller.addView(layout);
		return scroller;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case 0:
			((LoginActivity) activity).showRegisterPanel();
			break;
		case 1: {
			final String username = usernameField.getText().toString();
			final String password = passwordField.getText().toString();
			// The checks run in order, so only one message dialog shows: both fields empty gives
			// dialog 1, else an empty password gives 2, else an empty username gives 3. For
			// example "abc" with no password gives 2. Only when both fields are filled is the
			// password kept and the request sent.
			if (TextUtils.isEmpty(username) && TextUtils.isEmpty(password)) {
				((LoginActivity) activity).showDialog(1);
				break;
			} else if (TextUtils.isEmpty(password)) {
				((LoginActivity) activity).showDialog(2);
				break;
			} else if (TextUtils.isEmpty(username)) {
				((LoginActivity) activity).showDialog(3);
				break;
			}
			pendingPassword = password;
			((LoginActivity) activity).showDialog(0);
			AccountApi.login(activity, this, username, password);
			break;
		}
		}
	}

}
