package cn.uc.gamesdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.UCLayoutMode;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.model.parse.ServerState;
import cn.uc.gamesdk.ui.dialog.ConfirmDialog;
import cn.uc.gamesdk.ui.dialog.ProgressDialog2;
import cn.uc.gamesdk.util.PrefUtil;

/**
 * Registration screen. Its result goes back to the caller: RESULT_OK with the new account from
 * "进入游戏", and no result set from the other exits.
 */
public class RegisterActivity extends Activity {
	protected static final String TAG = "RegisterActivity";

	public final static String EXTRA_KEY_RETURNACTIVITY = "cn.uc.gamesdk.returnactivity";
	public final static String EXTRA_KEY_REGISTER_UERNAME = "cn.uc.gamesdk.registeruser";
	public final static String EXTRA_KEY_REGISTER_PWD = "cn.uc.gamesdk.registerpwd";
	public final static String EXTRA_KEY_REGISTER_ALPHACODE = "cn.uc.gamesdk.registeralphacode";

	View registerLayout;
	View agreementLayout;

	UCLayoutMode layoutMode;

	/**
	 * The account id, nickname, password and alphaCode flag are set by RegisterActivity$4. They
	 * are read by the result dialog and by RegisterActivity$2.
	 */
	long userId;
	String nickname;
	String password;
	boolean alphaCode;
	private ProgressDialog2 loadingDialog;
	private ConfirmDialog resultDialog;
	private ServerState pendingCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutMode = PrefUtil.getLoginLayoutMode(getApplicationContext());
		// This must come before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Fullscreen is used only once GameConfig reports it is initialized.
		if (GameConfig.getInstance().isInitialized())
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// DialogStyle picks the compact layout. Every other mode gets the full-size layout.
		if(layoutMode.equals(UCLayoutMode.DialogStyle)){
			setContentView(R.layout.uc_register);	
		}else{
			setContentView(R.layout.uc_register_full);
		}
		registerLayout = findViewById(R.id.registerLayout);
		agreementLayout = findViewById(R.id.agreementLayout);

		// The form shows first. The agreement page is swapped in only by the agreement-detail
		// click.
		agreementLayout.setVisibility(View.GONE);

		initAgreementDetailBtnClick();
		initRegiterBtnClick();
	}

	private void initAgreementDetailBtnClick() {
		TextView agreementDetailView = (TextView) this
				.findViewById(R.id.agreementDetailTextView);
		TextView titleView = (TextView) this.findViewById(R.id.textTitle);
		Button returnButton = (Button) this.findViewById(R.id.buttonReturn);

		agreementDetailView.setOnClickListener(new RegisterActivity$5(this, titleView, returnButton));
		Button agreeButton = (Button) this.findViewById(R.id.buttonAgree);
		agreeButton.setOnClickListener(new RegisterActivity$6(this, titleView, returnButton));
		Button disagreeButton = (Button) this.findViewById(R.id.buttonDisagree);
		disagreeButton.setOnClickListener(new RegisterActivity$7(this, titleView, returnButton));

	}

	private void initRegiterBtnClick() {
		Button returnButton = (Button) this.findViewById(R.id.buttonReturn);
		returnButton.setOnClickListener(new RegisterActivity$3(this));

		Button registerButton = (Button) this.findViewById(R.id.buttonRegister);
		registerButton.setOnClickListener(new RegisterActivity$4(this));

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// progress dialog shown while the registration request runs
		case 7:
			loadingDialog = new ProgressDialog2(RegisterActivity.this, "注册中...");
			dialog = loadingDialog;
			break;

		// result dialog shown after a successful registration
		case 8:
			// The text is built only when this dialog is first created. A later showDialog(8)
			// reuses it with the values from that moment.
			resultDialog = new ConfirmDialog(RegisterActivity.this, "注册成功", "Acme帐号:"
					+ userId + "\n昵称:" + nickname + "\n密码:" + password
					+ "\n请牢记您的帐号和密码,以便快速享受Acme游戏所提供的各种服务");
			resultDialog.setButton2("返回", new RegisterActivity$1(this));
			resultDialog.setButton1("进入游戏", new RegisterActivity$2(this));

			dialog = resultDialog;
			break;

		default:
			break;
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallow the search key so it does nothing on this screen.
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
		// With nothing focused there is no window token, so the keyboard is left alone.
		if (imm != null && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

		return super.onTouchEvent(event);
	}
}
