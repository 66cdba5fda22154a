/*
 * Builds and runs the account registration dialog, keeping its views in fields that the listeners
 * and the package's helper tasks read later. When the username field loses focus, the name's byte
 * length is checked, all-digit names are rejected locally, and otherwise a UsernameCheckTask
 * thread is started. Submitting validates the form in a fixed order, stores the password and calls
 * AccountApi.register with this page as callback. onFailure writes error text under the username,
 * and onSuccess hands the result and password to LoginActivity.
 */
package com.vellazo.sdk.account;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vellazo.sdk.dialog.BaseDialogView;
import com.vellazo.sdk.dialog.SdkHelper;
import com.vellazo.sdk.http.AccountApi;
import com.vellazo.sdk.http.ResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;

/**
 * 注册页面
 */
public final class RegisterPage extends BaseDialogView implements
		OnClickListener, OnFocusChangeListener, ResponseCallback {

	/**
	 * One shared page per process; its view fields are set by buildView2.
	 */
	private static RegisterPage instance;
	private EditText usernameInput;
	/**
	 * Package-visible so UsernameEmailErrorTask can write here; null until buildView2 runs, hence
	 * the null checks elsewhere.
	 */
	TextView errorTextView;
	/**
	 * Password from the last accepted submit, kept so onSuccess can pass it to
	 * LoginActivity.handleResult.
	 */
	private String password;
	private EditText passwordInput;
	private AutoCompleteTextView emailInput;
	TextView reguserTextView;
	private String message;

	/**
	 * 单例
	 */
	private RegisterPage() {
	}

	/**
	 * 获取实例
	 */
	public synchronized static RegisterPage getInstance() {
		if (instance == null) {
			instance = new RegisterPage();
		}
		return instance;
	}

	@Override
	public final Object handleResponse(int id, HttpResponse response) {
		final Activity current = activity;
		// Response parsing is delegated to LoginActivity, keyed by the same request id.
		return LoginActivity.parseResponse(id, response);
	}

	@Override
	public final void onFailure(int id, int code) {
		switch (id) {
		case 1:
			// For request 1 the message is always stored; code 214 is also shown beside the
			// username, and then dialog 12 is closed and dialog 11 opened.
			message = SdkHelper.getErrorMessage(code);
			if (214 == code) {
				reguserTextView.setText(message);
				reguserTextView.setVisibility(View.VISIBLE);
			}
			((LoginActivity) activity).dismissDialog(12);
			((LoginActivity) activity).showDialog(11);
			break;
		case 2:
			// Only codes 214 and 213 are handled, both the same way, and any other code is
			// ignored; the null checks cover a reply arriving before the views exist.
			if (214 == code) {
				message = SdkHelper.getErrorMessage(code);
				if (null != reguserTextView) {
					reguserTextView.setText(message);
					reguserTextView.setVisibility(View.VISIBLE);
				}
				if (null != errorTextView) {
					errorTextView.setError(message);
					errorTextView.setVisibility(View.VISIBLE);
				}
			} else if (213 == code) {
				message = SdkHelper.getErrorMessage(code);
				if (null != reguserTextView) {
					reguserTextView.setText(message);
					reguserTextView.setVisibility(View.VISIBLE);
				}
				if (null != errorTextView) {
					errorTextView.setError(message);
					errorTextView.setVisibility(View.VISIBLE);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onSuccess(int id, final Object r) {
		((LoginActivity) activity).handleResult(id, r, password, this);
	}

	@Override
	public final View buildView2() {
		// The ids set below are what the RelativeLayout rules and onClick refer to: title 1,
		// username 2, error icon 22, username message 3, password 4, email 9.
		final View panelTitle = SdkHelper.createTitleBar(activity, "注册机锋帐号");
		panelTitle.setId(1);

		usernameInput = new EditText(activity);
		usernameInput.setSingleLine();
		usernameInput.setId(2);
		usernameInput.setHint("用户名");
		usernameInput.setTextColor(ColorStateList.valueOf(0xff323232));
		// Caps typing at 15 characters, while the later checks count UTF-8 bytes, so a
		// 15-character name can still fail them.
		usernameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				15) });
		usernameInput.setOnFocusChangeListener(this);

		final RelativeLayout.LayoutParams usernameLayout = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		usernameLayout.addRule(RelativeLayout.BELOW, 1);
		usernameLayout.setMargins(10, 5, 10, 0);
		usernameInput.setLayoutParams(usernameLayout);
		
		errorTextView = new TextView(activity);
		errorTextView.setId(22);
		errorTextView.setGravity(Gravity.TOP);
		errorTextView.setVisibility(View.INVISIBLE);
		final RelativeLayout.LayoutParams usernameEmailErrorLayout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		usernameEmailErrorLayout.addRule(RelativeLayout.BELOW, 2);
		usernameEmailErrorLayout.setMargins(10, 0, 10, 5);
		errorTextView.setLayoutParams(usernameEmailErrorLayout);

		reguserTextView = new TextView(activity);
		reguserTextView.setId(3);
		reguserTextView.setGravity(Gravity.TOP);
		reguserTextView.setVisibility(View.INVISIBLE);
		reguserTextView.setTextColor(0xff323232);
		final RelativeLayout.LayoutParams reguserErrorLayout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		reguserErrorLayout.addRule(RelativeLayout.BELOW, 2);
		reguserErrorLayout.addRule(RelativeLayout.RIGHT_OF, 22);
		reguserErrorLayout.setMargins(0, 0, 10, 5);
		reguserTextView.setLayoutParams(reguserErrorLayout);

		passwordInput = new EditText(activity);
		passwordInput.setId(4);
		passwordInput.setSingleLine();
		passwordInput.setTransformationMethod(new PasswordTransformationMethod());
		passwordInput.setHint("密码");
		passwordInput.setInputType(android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setTextColor(ColorStateList.valueOf(0xff323232));
		final RelativeLayout.LayoutParams pwdLayout = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		pwdLayout.addRule(RelativeLayout.BELOW, 3);
		pwdLayout.setMargins(10, 0, 10, 20);
		passwordInput.setLayoutParams(pwdLayout);

		emailInput = new AutoCompleteTextView(activity);
		emailInput.setId(9);
		emailInput.setSingleLine();
		emailInput.setHint("邮箱（用于找回密码）");
		emailInput.setTextColor(ColorStateList.valueOf(0xff323232));
		final RelativeLayout.LayoutParams emailLayout = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		emailLayout.addRule(RelativeLayout.BELOW, 4);
		emailLayout.setMargins(10, 5, 10, 10);
		emailInput.setLayoutParams(emailLayout);
		// Typing in the email field runs EmailSuggestFilter off the UI thread and fills the
		// drop-down with full addresses.
		emailInput.setAdapter(new EmailSuggestAdapter(this, activity));
		emailInput.setDropDownHeight(180);

		final LinearLayout.LayoutParams btLayout = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Both bar items share this one params object, so each gets weight 1 and they split the
		// bar's width equally.
		btLayout.weight = 1;

		final TextView loginEntry = new TextView(activity);
		loginEntry.setId(0);
		loginEntry.setClickable(true);
		loginEntry.setFocusable(true);
		loginEntry.setTextColor(0xff323232);
		loginEntry.setLinkTextColor(0xffffa000);
		loginEntry.setAutoLinkMask(android.text.util.Linkify.WEB_URLS);
		loginEntry.setText(Html
				.fromHtml("已经拥有机锋帐号？<br/><u><a href='http://a'>立即登录</a></u>"));
		loginEntry.setOnClickListener(this);
		loginEntry.setLayoutParams(btLayout);

		final Button submitButton = new Button(activity);
		btLayout.weight = 1;
		// Id 1 is also the title's; RelativeLayout rules only see its direct children and this
		// button sits inside bar, so BELOW 1 still means the title while onClick's case 1 means
		// this button.
		submitButton.setId(1);
		submitButton.setText("提交");
		submitButton.setOnClickListener(this);
		submitButton.setLayoutParams(btLayout);

		final LinearLayout bar = new LinearLayout(activity);
		final RelativeLayout.LayoutParams btBar = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		btBar.setMargins(10, 5, 10, 10);
		btBar.addRule(RelativeLayout.BELOW, 9);
		bar.setLayoutParams(btBar);
		bar.addView(loginEntry);
		bar.addView(submitButton);

		final RelativeLayout panel = new RelativeLayout(activity);
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		panel.setLayoutParams(params);
		panel.addView(panelTitle);
		panel.addView(usernameInput);
		panel.addView(errorTextView);
		panel.addView(reguserTextView);
		panel.addView(passwordInput);
		panel.addView(emailInput);
		panel.addView(bar);

		final ScrollView scrollView = new ScrollView(activity);
		scrollView.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		scrollView.addView(panel);
		scrollView.setBackgroundColor(0xffffffff);
		return scrollView;
	}

	public final String getMessage() {
		return message;
	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		case 0:
			((LoginActivity) activity).showLoginPanel();
			break;
		case 1:
			// Checks run in order and stop at the first failure, each showing its own
			// LoginActivity dialog: short name 4, long name 5, empty password 6, bad email 10,
			// empty email 9.
			final String username = usernameInput.getText().toString();
			final String password = passwordInput.getText().toString();
			final String email = emailInput.getText().toString();
			try {
				// Length counts UTF-8 bytes: 'ab' is 2 bytes and fails, a two-character Chinese
				// name is 6 bytes and passes, and six Chinese characters make 18 and fail.
				if (3 > username.getBytes("utf-8").length) {
					((LoginActivity) activity).showDialog(4);
				} else if (username.getBytes("utf-8").length > 15) {
					((LoginActivity) activity).showDialog(5);
				} else if (TextUtils.isEmpty(password)) {
					((LoginActivity) activity).showDialog(6);
				} else if (!TextUtils.isEmpty(email)) {
					if (!Pattern
							.matches(
									"^[a-z0-9A-Z_+]+([-|\\.][a-z0-9A-Z_+]+)*@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$",
									email)) {
						((LoginActivity) activity).showDialog(10);
					} else {
						// Stored before the request starts so onSuccess has it when the reply
						// arrives.
						this.password = password;
						((LoginActivity) activity).showDialog(12);
						AccountApi.register(((LoginActivity) activity)
								.getApplicationContext(), this, username,
								password, email);
					}
				} else {
					((LoginActivity) activity).showDialog(9);
				}

			} catch (final UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// Only the username field has this listener, so the checks run when it loses focus.
		if (!hasFocus) {
			final String username = usernameInput.getText().toString();

			try {
				// Same byte limits as submit; both message views get the text, errorTextView as an
				// error icon via setError.
				if (3 > username.getBytes("utf-8").length) {
					reguserTextView.setText("用户名必须大于等于3个字符。");
					reguserTextView.setVisibility(View.VISIBLE);
					errorTextView.setError("用户名必须大于等于3个字符。");
					errorTextView.setVisibility(View.VISIBLE);
				} else if (username.getBytes("utf-8").length > 15) {
					reguserTextView.setText("用户名必须小于等于15个字符。");
					errorTextView.setError("用户名必须小于等于15个字符。");
					reguserTextView.setVisibility(View.VISIBLE);
					errorTextView.setVisibility(View.VISIBLE);
				} else {
					// a name that parses as a number is rejected; otherwise the check goes to the server
					Long.parseLong(username);
					// Reached only when Long.parseLong accepted the name; within 15 bytes a
					// digit-only name always fits in a long, and a sign is accepted too, so '-123'
					// is rejected here.
					reguserTextView.setText("用户名不能使用纯数字");
					errorTextView.setError("用户名不能使用纯数字");
					reguserTextView.setVisibility(View.VISIBLE);
					errorTextView.setVisibility(View.VISIBLE);
				}
			} catch (final NumberFormatException e) {
				// The name passed the local checks, so the server check runs on its own thread and
				// any shown error is hidden.
				new Thread(new UsernameCheckTask(this, username)).start();
				reguserTextView.setText(null);
				reguserTextView.setVisibility(View.INVISIBLE);
				errorTextView.setVisibility(View.INVISIBLE);
			} catch (final UnsupportedEncodingException e) {
				// Java always supports UTF-8, so this mirrors the path above without being taken
				// in practice.
				new Thread(new UsernameCheckTask(this, username)).start();
				reguserTextView.setText(null);
				reguserTextView.setVisibility(View.INVISIBLE);
				errorTextView.setVisibility(View.INVISIBLE);
			}
		}
	}
}
