/*
 * Hosts the account login and registration panels, choosing one from the flag extra in onCreate
 * and switching between them on Back. A panel's login result comes back through handleResult,
 * which copies the user's fields into the result intent. For flags 0, 1 and 5 it then saves the
 * account, runs a LoginTask and starts a balance query with request code 18. The balance answer
 * also arrives in handleResult and finishes the activity. The mode field records the flag in force
 * when a panel was last shown, so finishWithResult and onKeyDown know which panel and progress
 * dialog are current.
 */
package com.vellazo.sdk.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.vellazo.sdk.dialog.DialogFactory;
import com.vellazo.sdk.dialog.SdkHelper;
import com.vellazo.sdk.dialog.SdkUtils;
import com.vellazo.sdk.http.AccountApi;
import com.vellazo.sdk.http.ResponseCallback;
import com.vellazo.sdk.http.ResponseParser;
import com.vellazo.sdk.http.task.ActivityCallback;
import com.vellazo.sdk.http.task.LoginTask;
import com.vellazo.sdk.payment.PaymentInfo2;

import java.util.ArrayList;

import org.apache.http.HttpResponse;

public class LoginActivity extends Activity implements ActivityCallback {

	public static final Object lock = new Object();
	public static int instanceCount = 0;

	private LoginPanel loginPanel;
	private RegisterPage registerPanel;
	private Intent resultIntent;

	private int initialFlag;

	private int flag;
	private int mode;

	/**
	 * Turns a raw response into the object handleResult expects: request codes 0 to 2 yield the
	 * parsed user list and 18 the parsed balance. A parse exception is printed and gives null, and
	 * any other code also gives null.
	 */
	public static Object parseResponse(int requestCode, HttpResponse response) {
		Object result = null;
		String json = SdkHelper.readResponseBody(requestCode, response);
		switch (requestCode) {
		case 0:
		case 1:
		case 2:
			try {
				result = ResponseParser.parseUser(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 18:
			try {
				result = ResponseParser.parseBalance(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		return result;
	}

	/**
	 * Dismisses the progress dialog of the current panel, id 12 for registration modes 1 and 5 and
	 * id 0 otherwise, then shows the matching success toast. dismissDialog throws
	 * IllegalArgumentException for an id that was never shown, so that exception is ignored.
	 */
	private void finishWithResult() {
		setResult(android.app.Activity.RESULT_OK, resultIntent);
		finish();
		if (1 == mode || 5 == mode) {
			try {
				dismissDialog(12);
			} catch (IllegalArgumentException e) {
				// Do nothing.
			}
			Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
		} else {
			try {
				dismissDialog(0);
			} catch (IllegalArgumentException e) {
				// Do nothing.
			}
			Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
		}
	}

	public final void showLoginPanel() {
		mode = flag;
		loginPanel = LoginPanel.getInstance();
		loginPanel.init2(this);
		loginPanel.show2();
	}

	/**
	 * For codes 0 and 1, result is a list holding username, uid, email and token at indices 0 to
	 * 3, and uid must parse as an int. Case 18 finishes with resultIntent set by an earlier user
	 * result, so a balance result has to follow a login result.
	 */
	public final void handleResult(int requestCode, Object result, String password, ResponseCallback receiver) {
		switch (requestCode) {
		case 0:
		case 1:
			@SuppressWarnings("unchecked")
			ArrayList<String> user = (ArrayList<String>) result;
			String username = user.get(0);
			int uid = Integer.parseInt(user.get(1));
			resultIntent = getIntent();
			resultIntent.putExtra("key.username", username);
			resultIntent.putExtra("key.uid", uid);
			resultIntent.putExtra("key.email", user.get(2));
			resultIntent.putExtra("key.password", password);
			resultIntent.putExtra("key.token", user.get(3));
			// Plain login (flag 0) also turns on auto-login.
			if (0 == flag) {
				SdkUtils.enableAutoLogin(getApplicationContext());
			}
			
			// Other flags finish at once with a zero balance. resultIntent is the activity's own
			// intent, so the balance extra put on getIntent() travels with the result.
			if (0 != flag
					&& 1 != flag
					&& 5 != flag) {
				getIntent().putExtra("jifengquan_balance", 0);
				finishWithResult();
			} else {
				SdkUtils.saveAccount(this, uid, username);
				PaymentInfo2 order = SdkHelper.getPaymentOrder();
				if (null != order) {
					order.setStatusMessage(username);
					order.setAccount(password);
				}
				new LoginTask(getApplicationContext(), this).execute();
				SdkUtils.refreshLoginState(getApplicationContext());
				// receiver is the panel that delivered the login result, so the balance response
				// returns through it with code 18 and re-enters this method.
				AccountApi.queryBalance(getApplicationContext(), receiver);
			}
			break;
		case 18: {
			int balance;
			try {
				// A null or non-numeric balance, or a result that is not a String, falls back to
				// 0; for example "abc" gives 0.
				balance = Integer.parseInt((String) result);
			} catch (Exception e) {
				balance = 0;
			}
			getIntent().putExtra("jifengquan_balance", balance);
			finishWithResult();
			break;
		}
		}
	}

	public final void showRegisterPanel() {
		mode = flag;
		registerPanel = RegisterPage.getInstance();
		registerPanel.init2(this);
		registerPanel.show2();
	}

	@Override
	public final void onComplete() {
		// do nothing
	}

	/**
	 * initialFlag keeps the launch flag because flag is overwritten when Back switches panels.
	 * Flags 1 and 5 open registration, and every other value opens login.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (null != extras) {
			flag = extras.getInt("com.mappn.sdk.loginactivity.flag", 0);
		} else {
			flag = 0;
		}
		initialFlag = flag;
		SdkHelper.initDensityFlag(getApplicationContext());
		// With no payment order yet, flag 0 creates an empty one so handleResult can later store
		// the username and password on it.
		if (null == SdkHelper.getPaymentOrder()) {
			if (0 == flag) {
				SdkHelper.setPaymentOrder(new PaymentInfo2());
				requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
			} else if (5 != flag) {
				setResult(android.app.Activity.RESULT_FIRST_USER);
				finish();
			} else {
				requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
			}
		} else {
			requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		}
		if (1 == flag || 5 == flag) {
			showRegisterPanel();
		} else {
			showLoginPanel();
		}
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 0:
			dialog = DialogFactory.createProgressDialog(this, id, "登录中");
			break;
		case 1:
			dialog = DialogFactory.createMessageDialog(this, id, "请输入帐号和密码。", null);
			break;
		case 2:
			dialog = DialogFactory.createMessageDialog(this, id, "密码为空，请输入密码。", null);
			break;
		case 3:
			dialog = DialogFactory.createMessageDialog(this, id, "用户名为空，请输入用户名。", null);
			break;
		case 4:
			dialog = DialogFactory.createMessageDialog(this, id, "用户名必须大于等于3个字符。", null);
			break;
		case 5:
			dialog = DialogFactory.createMessageDialog(this, id, "用户名必须小于等于15个字符。", null);
			break;
		case 6:
			dialog = DialogFactory.createMessageDialog(this, id, "密码不能为空。", null);
			break;
		case 7:
			dialog = DialogFactory.createMessageDialog(this, id, "确认密码不能为空。", null);
			break;
		case 8:
			dialog = DialogFactory.createMessageDialog(this, id, "您输入的两次密码不一致，请检查。", null);
			break;
		case 9:
			dialog = DialogFactory.createMessageDialog(this, id, "邮箱不能为空。", null);
			break;
		case 10:
			dialog = DialogFactory.createMessageDialog(this, id, "非法的邮件格式。", null);
			break;
		case 11:
			// This message is read from the registration panel, so it can only be built after that
			// panel exists.
			dialog = DialogFactory.createMessageDialog(this, id, registerPanel.getMessage(), null);
			break;
		case 12:
			dialog = DialogFactory.createProgressDialog(this, id, "注册中，请勿关闭程序。");
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	/**
	 * Back is consumed only to swap panels: from registration mode back to login when launched
	 * with flag 0, or from login mode back to registration when launched with 1 or 5. In every
	 * other case the result becomes RESULT_FIRST_USER and the default handling runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back returns to the panel the activity was started with
			if (1 == mode || 5 == mode) {
				if (0 == initialFlag) {
					flag = initialFlag;
					showLoginPanel();
					handled = true;
				}
			} else if ((1 == initialFlag || 5 == initialFlag)) {
				if (0 == mode) {
					flag = initialFlag;
					showRegisterPanel();
					handled = true;
				}
			}
			break;
		}
		if (!handled) {
			setResult(android.app.Activity.RESULT_FIRST_USER);
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	protected void onPrepareDialog(int id, Dialog dialog) {
		// A dialog id that is still on screen is dismissed before it is prepared again.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onPrepareDialog(id, dialog);
	}

}
