/*
 * Runs account registration: a nickname and password form plus a terms-of-service panel that share
 * one screen and are swapped by toggling the visibility of two layouts. The register button's
 * handler checks the input locally, shows progress dialog 7 and sends the request through
 * SdkApi.registerUser, with itself as the result callback under event code 304. On success it
 * stores the account id and alphaCode flag on the activity, then replaces the progress dialog with
 * result dialog 8. That dialog's "enter game" button hands the credentials back to the caller as
 * RESULT_OK extras. The listeners are static nested classes that hold the activity and share state
 * through its package-private fields, so nickname and password must be set in onClick and userId
 * in onSuccess before showDialog(8) builds the message.
 */
package cn.uc.gamesdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.UCLayoutMode;
import cn.uc.gamesdk.api.ClickResultCallback;
import cn.uc.gamesdk.api.SdkApi;
import cn.uc.gamesdk.handler.RegisterResultHandler;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.model.parse.ServerState;
import cn.uc.gamesdk.model.result.NetworkResult;
import cn.uc.gamesdk.model.result.NetworkStatusTimed;
import cn.uc.gamesdk.serverdata.RegisterData;
import cn.uc.gamesdk.ui.dialog.ConfirmDialog;
import cn.uc.gamesdk.ui.dialog.LoadingDialog;
import cn.uc.gamesdk.util.GameLog;
import cn.uc.gamesdk.util.PrefUtil;

import org.apache.http.HttpResponse;

public class RegisterActivity extends Activity {
	protected static final String TAG = "RegisterActivity";

	public final static String EXTRA_KEY_RETURNACTIVITY = "cn.uc.gamesdk.returnactivity";
	/**
	 * Extra key under which EnterGameClickListener returns the account id as a decimal string, not
	 * as the nickname.
	 */
	public final static String EXTRA_KEY_REGISTER_UERNAME = "cn.uc.gamesdk.registeruser";
	public final static String EXTRA_KEY_REGISTER_PWD = "cn.uc.gamesdk.registerpwd";
	/**
	 * Extra key for the boolean alphaCode flag returned with the credentials.
	 */
	public final static String EXTRA_KEY_REGISTER_ALPHACODE = "cn.uc.gamesdk.registeralphacode";

	/**
	 * Exactly one of these two layouts is visible at a time; onCreate starts on the form and the
	 * agreement listeners swap them.
	 */
	View registerLayout;
	View agreementLayout;

	/**
	 * Read from preferences in onCreate; it picks the layout resource and how the agreement panel
	 * is styled (DialogStyle versus FullSize).
	 */
	UCLayoutMode layoutMode;

	/**
	 * The account id, nickname, password and alphaCode flag are set by RegisterClickCallback. They
	 * are read by the result dialog and by EnterGameClickListener.
	 */
	long userId;
	String nickname;
	String password;
	boolean alphaCode;
	private LoadingDialog loadingDialog;
	private ConfirmDialog resultDialog;
	private ServerState pendingCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be read before setContentView, because it decides which layout resource gets
		// inflated.
		layoutMode = PrefUtil.getLoginLayoutMode(getApplicationContext());
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Fullscreen is applied only once the game configuration has been initialized.
		if (GameConfig.getInstance().isInitialized())
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if(layoutMode.equals(UCLayoutMode.DialogStyle)){
			setContentView(R.layout.uc_register);	
		}else{
			setContentView(R.layout.uc_register_full);
		}
		registerLayout = findViewById(R.id.registerLayout);
		agreementLayout = findViewById(R.id.agreementLayout);

		// Start on the registration form; AgreementDetailClickListener reveals the agreement
		// later.
		agreementLayout.setVisibility(View.GONE);

		initAgreementDetailBtnClick();
		initRegiterBtnClick();
	}

	/**
	 * All three agreement listeners get the same title view and return button, so the detail
	 * listener can hide them and agree/disagree can restore them.
	 */
	private void initAgreementDetailBtnClick() {
		TextView agreementDetailView = (TextView) this
				.findViewById(R.id.agreementDetailTextView);
		TextView titleView = (TextView) this.findViewById(R.id.textTitle);
		Button returnButton = (Button) this.findViewById(R.id.buttonReturn);

		agreementDetailView.setOnClickListener(new AgreementDetailClickListener(this, titleView, returnButton));
		Button agreeButton = (Button) this.findViewById(R.id.buttonAgree);
		agreeButton.setOnClickListener(new AgreeClickListener(this, titleView, returnButton));
		Button disagreeButton = (Button) this.findViewById(R.id.buttonDisagree);
		disagreeButton.setOnClickListener(new DisagreeClickListener(this, titleView, returnButton));

	}

	private void initRegiterBtnClick() {
		Button returnButton = (Button) this.findViewById(R.id.buttonReturn);
		returnButton.setOnClickListener(new ReturnClickListener(this));

		Button registerButton = (Button) this.findViewById(R.id.buttonRegister);
		registerButton.setOnClickListener(new RegisterClickCallback(this));

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// progress dialog shown while the registration request runs
		case 7:
			loadingDialog = new LoadingDialog(RegisterActivity.this, "注册中...");
			dialog = loadingDialog;
			break;

		// result dialog shown after a successful registration
		case 8:
			// The message reads userId, nickname and password, so onClick and onSuccess must have
			// set them before showDialog(8).
			resultDialog = new ConfirmDialog(RegisterActivity.this, "注册成功", "Acme帐号:"
					+ userId + "\n昵称:" + nickname + "\n密码:" + password
					+ "\n请牢记您的帐号和密码,以便快速享受Acme游戏所提供的各种服务");
			resultDialog.setButton2("返回", new ResultBackClickListener(this));
			resultDialog.setButton1("进入游戏", new EnterGameClickListener(this));

			dialog = resultDialog;
			break;

		default:
			break;
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the search key so the system search action never starts from this screen.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getApplication()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

		return super.onTouchEvent(event);
	}

	/**
	 * Finishes without calling setResult, so the caller receives the default cancelled result
	 * rather than the credentials.
	 */
	static class  ResultBackClickListener implements View.OnClickListener{	
		final RegisterActivity activity;
		ResultBackClickListener(RegisterActivity act){
			activity = act;
		}
		@Override
		public void onClick(View v) {
			Intent registerActivityIntent = new Intent(activity,LoginActivity.class);
			activity.removeDialog(7);
			activity.finish();
			
		}
	}

	/**
	 * Returns the new credentials to the starting activity; setResult must come before finish for
	 * the result to be delivered, e.g. userId 12345 is sent as "12345".
	 */
	static class  EnterGameClickListener implements View.OnClickListener{	
		final RegisterActivity activity;
		
		EnterGameClickListener(RegisterActivity act){
			activity = act;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra(RegisterActivity.EXTRA_KEY_REGISTER_UERNAME,
					String.valueOf(activity.userId));
			intent.putExtra(RegisterActivity.EXTRA_KEY_REGISTER_PWD,
					activity.password);
			intent.putExtra(
					RegisterActivity.EXTRA_KEY_REGISTER_ALPHACODE,
					activity.alphaCode);
			activity.setResult(Activity.RESULT_OK, intent);			
			activity.removeDialog(7);
			activity.finish();
			
		}
	}

	static class  ReturnClickListener implements View.OnClickListener{	
		final RegisterActivity activity;
		ReturnClickListener(RegisterActivity act){
			activity = act;
		}
		@Override
		public void onClick(View v) {

			activity.finish();
			
		}
	}

	/**
	 * Serves both as the register button's click listener and, passed as this to
	 * SdkApi.registerUser, as the request's result callback; every callback method switches on the
	 * event code 304 given there.
	 */
	static class  RegisterClickCallback implements ClickResultCallback{
		final RegisterActivity activity;
		
		RegisterClickCallback(RegisterActivity act){
			activity = act;
		}

		@Override
		public NetworkResult checkStatus(int eventCode, String content) {
			NetworkStatusTimed nr = null;
			switch (eventCode) {
			case 304:
				nr = RegisterResultHandler
						.parseRegisterResponse(
								content,
								activity.getApplicationContext(),
								activity.nickname);
				break;
			default:
				nr = new NetworkStatusTimed(
						"错误的处理流程步骤");
				nr.setSuccess(false);
				break;
			}
			return nr;
		}

		@Override
		public Object onPreHandle(int eventCode, HttpResponse response) {
			
			return null;
		}

		@Override
		public void onSuccess(int eventCode, NetworkResult result) {

			switch (eventCode) {
			case 304:
				// The account id is the parsed result's timestamp.
				activity.userId = ((NetworkStatusTimed) result)
						.getTimestamp();
				// alphaCode is true only for result code -132; for example, code 0 sets it false.
				if (((NetworkStatusTimed) result).getCode() == -132) {
					activity.alphaCode = true;
				} else {
					activity.alphaCode = false;
				}
				// The progress dialog is dismissed before the result dialog is shown, so the two
				// never overlap.
				activity.dismissDialog(7);
				activity.showDialog(8);
				break;
			default:
				break;
			}
		
			
		}
		@Override
		public void onError(int eventCode, NetworkResult result) {
			Toast.makeText(
					activity.getApplicationContext(),
					result.getMessage(),
					Toast.LENGTH_SHORT).show();
			activity.dismissDialog(7);
			GameLog.debug(RegisterActivity.TAG, "error @ : "
					+ eventCode);

			
		}
		@Override
		public void onClick(View v) {
		
			TextView nickTextView = (TextView) activity.findViewById(R.id.nickEditText);
			TextView pwdTextView = (TextView) activity.findViewById(R.id.pwdEditText);

			activity.nickname = nickTextView.getText().toString();
			activity.password = pwdTextView.getText().toString();

			CheckBox agreementCheckBox = (CheckBox) activity.findViewById(R.id.agreementCheckBox);
			boolean checkAgreement = agreementCheckBox.isChecked();
			if (!checkAgreement) {
				Toast.makeText(activity.getApplicationContext(),
						"注册需要同意用户协议！", Toast.LENGTH_SHORT).show();
			} else if (activity.nickname.length() == 0 || activity.password.length() == 0) {
				Toast.makeText(activity.getApplicationContext(),
						"昵称或者密码不能为空!", Toast.LENGTH_SHORT).show();
			} else if (activity.nickname.length() < 2 || activity.nickname.length() > 20) {
				Toast.makeText(activity.getApplicationContext(),
						"昵称为2-20位,不包含*,@,&等非法字符", Toast.LENGTH_SHORT).show();
			} else if (activity.nickname.indexOf("&") >= 0
					|| activity.nickname.indexOf("*") >= 0
					|| activity.nickname.indexOf("@") >= 0) {
				Toast.makeText(activity.getApplicationContext(),
						"昵称为2-20位,不包含*,@,&等非法字符", Toast.LENGTH_SHORT).show();
			} else if (activity.password.length() < 6 || activity.password.length() > 20) {
				Toast.makeText(activity.getApplicationContext(),
						"密码为6-20位,不包含*,@,&等非法字符", Toast.LENGTH_SHORT).show();
			} else if (activity.password.indexOf("&") >= 0
					|| activity.password.indexOf("*") >= 0
					|| activity.password.indexOf("@") >= 0) {
				Toast.makeText(activity.getApplicationContext(),
						"密码为6-20位,不包含*,@,&等非法字符", Toast.LENGTH_SHORT).show();
			} else {
				// The progress dialog is shown before the request so onSuccess and onError have a
				// shown dialog 7 to dismiss.
				activity.showDialog(7);
				RegisterData registerData = new RegisterData();
				registerData.setNickName(activity.nickname);
				registerData.setPassword(activity.password);

				SdkApi.registerUser(activity.getApplicationContext(),this, registerData, 304);

			}
			
		}
	}

	/**
	 * Hides the form and shows the agreement in a WebView loaded from a local asset. DialogStyle
	 * uses a dark background and one asset; FullSize uses white, a different asset, and replaces
	 * the title and hides the return button.
	 */
	static class  AgreementDetailClickListener implements View.OnClickListener{	
		final RegisterActivity activity;
		final TextView titleView;
		final Button returnButton;
		
		AgreementDetailClickListener(RegisterActivity act,	TextView titleView,
		Button returnButton){
			activity = act;
			this.titleView = titleView;
			this.returnButton = returnButton;
		}
		
		@Override
		public void onClick(View v) {
		
			activity.agreementLayout.setVisibility(View.VISIBLE);
			activity.registerLayout.setVisibility(View.GONE);

			WebView agreementView = (WebView) activity.findViewById(R.id.webViewAgreement);
			// JavaScript is switched off before the page loads.
			agreementView.getSettings().setJavaScriptEnabled(false);
            if (activity.layoutMode.equals(UCLayoutMode.DialogStyle)) {
            	agreementView.setBackgroundColor(Color.rgb(0x2c, 0x2c, 0x2c));
				agreementView.loadUrl("file:///android_asset/xieyi.html");
            	
            }
			else {
				titleView.setText("Acme账号服务协议");
				returnButton.setVisibility(View.GONE);
				agreementView.setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));
				agreementView.loadUrl("file:///android_asset/xieyi1.html");
			}
		
		}
	}

	/**
	 * Returns to the form with the agreement box ticked, which satisfies the first check in
	 * RegisterClickCallback.onClick.
	 */
	static class  AgreeClickListener implements View.OnClickListener{	
		final RegisterActivity activity;
		final TextView titleView;
		final Button returnButton;
		
		AgreeClickListener(RegisterActivity act,	TextView titleView,
		Button returnButton){
			activity = act;
			this.titleView = titleView;
			this.returnButton = returnButton;
		}
		
		@Override
		public void onClick(View v) {
			activity.agreementLayout.setVisibility(View.GONE);
			activity.registerLayout.setVisibility(View.VISIBLE);

			CheckBox agreementCheckBox = (CheckBox) activity.findViewById(R.id.agreementCheckBox);
			agreementCheckBox.setChecked(true);
							
			// Only FullSize restores the title and return button hidden by AgreementDetailClickListener.
			if(activity.layoutMode.equals(UCLayoutMode.FullSize)){
				titleView.setText("注册");
				returnButton.setVisibility(View.VISIBLE);
			}	
		
		}
	}

	/**
	 * Returns to the form with the agreement box cleared, so a register attempt is rejected until
	 * the user ticks it again.
	 */
	static class  DisagreeClickListener implements View.OnClickListener{	
		final RegisterActivity activity;
		final TextView titleView;
		final Button returnButton;
		
		DisagreeClickListener(RegisterActivity act,	TextView titleView,
		Button returnButton){
			activity = act;
			this.titleView = titleView;
			this.returnButton = returnButton;
		}
		
		@Override
		public void onClick(View v) {
			activity.agreementLayout.setVisibility(View.GONE);
			activity.registerLayout.setVisibility(View.VISIBLE);

			CheckBox agreementCheckBox = (CheckBox) activity.findViewById(R.id.agreementCheckBox);
			agreementCheckBox.setChecked(false);
			// Only FullSize restores the title and return button hidden by AgreementDetailClickListener.
			if(activity.layoutMode.equals(UCLayoutMode.FullSize)){
				titleView.setText("注册");
				returnButton.setVisibility(View.VISIBLE);
			}	
		
		}
	}
}
