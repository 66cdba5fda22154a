/*
 * A login screen that restores saved accounts into the name and password fields and lets the user
 * switch between two account types with a spinner. It signs in through SdkApi: a type 0 login uses
 * request id 303, and a type 1 login uses id 311, which on success chains to a verify call with id
 * 312. Results come back by request id to taskHandlerCheckStatus and then to taskHandlerOnSuccess
 * or taskHandlerOnError. A success writes shared GameConfig state, saves the account, finishes the
 * activity and tells the registered login callback. Setup order matters: onCreate builds
 * accountStore and the views before onPostCreate reads them to decide whether to auto-login.
 */
package cn.uc.gamesdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.UCLayoutMode;
import cn.uc.gamesdk.api.ResultCallback;
import cn.uc.gamesdk.api.SdkApi;
import cn.uc.gamesdk.handler.AccountHandler;
import cn.uc.gamesdk.handler.LoginResultHandler;
import cn.uc.gamesdk.info.PaymentInfo;
import cn.uc.gamesdk.model.CallbackRegistry;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.model.StoredAccount;
import cn.uc.gamesdk.model.result.NetworkResult;
import cn.uc.gamesdk.model.result.NetworkStatus;
import cn.uc.gamesdk.model.result.NetworkStatusText;
import cn.uc.gamesdk.serverdata.LoginData;
import cn.uc.gamesdk.ui.alphacode.AlphaCodeDialog;
import cn.uc.gamesdk.ui.dialog.ConfirmDialog;
import cn.uc.gamesdk.ui.dialog.DialogUtil;
import cn.uc.gamesdk.ui.dialog.LoadingDialog;
import cn.uc.gamesdk.util.GameLog;
import cn.uc.gamesdk.util.PrefUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends ListActivity {
	/**
	 * When this extra is present, a successful 303 login closes the screen without a welcome
	 * toast, a result intent or the login callback.
	 */
	private static final String EXTRA_KEY_PAYMENTINFO = "cn.uc.gamesdk.paymentinfo";
	public static final String EXTRA_KEY_LOGINUID = "cn.uc.gamesdk.loginuid";
	public static final String EXTRA_KEY_LOGINCODE = "cn.uc.gamesdk.logincode";
	private static final String TAG = "LoginActivity";

	public static final String EXTRA_KEY_GAMEUSER_TITLE = "cn.uc.gamesdk.gameaccount.title";

	public static final String EXTRA_KEY_STARTLOGINTIME = "cn.uc.gamesdk.startdatetime";
	public static final String EXTRA_KEY_ENDLOGINTIME = "cn.uc.gamesdk.enddatetime";
	public static final String EXTRA_KEY_SCOPE = "cn.uc.gamesdk.scope";
	private PaymentInfo paymentInfo = null;
	AccountHandler accountStore;
	EditText userNameEdit;
	EditText passwordEdit;
	/**
	 * Consumed in onPostResume, where a true value ticks auto-login and clicks the login button.
	 * onCreate and onActivityResult both reset it to false.
	 */
	private boolean autoLoginOnResume;
	CheckBox autoLoginCheckBox;
	RelativeLayout rootLayout;
	/**
	 * Read by loginEvent, loginGameAccountEvent and setUserPwd2Pref, so it must hold the submitted
	 * values before a request starts.
	 */
	String userName;
	String password;
	ListView accountListView;
	private TextView forgotPasswordText;
	private Button registerButton;
	private Button loginButton;

	String[] accountTypes;
	private Spinner accountTypeSpinner;

	UCLayoutMode layoutMode;
	ImageView dropDownButton;
	AccountListView accountListAdapter;

	private LoadingDialog loginDialog;
	private LoadingDialog alternateLoginDialog;

	/**
	 * An empty pattern accepts any value. Otherwise the whole value must match, not just part of
	 * it: with re "\\d+", "123" passes but "12a" fails. The pattern is compiled again on every
	 * call.
	 */
	final boolean checkRe(final String val, final String re) {
		if (re.length() > 0) {
			final Pattern pattern = Pattern.compile(re);
			final Matcher m = pattern.matcher(val);
			return m.matches();
		}
		return true;
	}

	final void closeListView() {
		if (accountListView != null
				&& accountListView.getVisibility() == View.VISIBLE) {
			accountListView.setVisibility(View.GONE);
		}
	}

	final void closeSoftInput() {
		final InputMethodManager imm = (InputMethodManager) getApplication()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus() can be null when no view holds focus, so the window token is taken
		// only when both it and the manager exist.
		if (imm != null && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 2);
		}
	}

	/**
	 * Copies the array into a growable list so that initLoginedUserAccount can append one extra
	 * entry.
	 */
	private ArrayList genAL(final String[] accountTypes2) {
		final ArrayList result = new ArrayList<String>();
		for (int i = 0; i < accountTypes2.length; i++) {
			result.add(accountTypes2[i]);
		}
		return result;
	}

	/**
	 * Must run before initCheckBoxEvent, notifyUsersAccount and onPostCreate, which all read
	 * accountStore. Each StoredAccount keeps the user name in its order-id field, the password in
	 * its cp-order-id field and the auto-login flag (1 or 0) in its count field. Only the first
	 * account in the list fills the form.
	 */
	private void initAccountList() {
		accountStore = new AccountHandler(getApplicationContext(),
				lastLoginAccountType());
		final List accounts = accountStore.getCurrentAccounts();
		if (accounts.size() > 0) {
			userNameEdit.setText(((StoredAccount) accounts.get(0)).getOrderId());
			passwordEdit
					.setText(((StoredAccount) accounts.get(0)).getCpOrderId());
			if (((StoredAccount) accounts.get(0)).getCount() == 1) {
				autoLoginCheckBox.setChecked(true);
			} else {
				autoLoginCheckBox.setChecked(false);
			}
		}
	}

	private void initBtnClickEvent() {
		loginButton = (Button) findViewById(R.id.buttonLogin);
		registerButton = (Button) findViewById(R.id.buttonRegister);
		// The exit button is optional because one of the two layouts may not contain it; the login
		// and register buttons are assumed to exist.
		final Button exitButton = (Button) this.findViewById(R.id.buttonExit);
		if (exitButton != null)
			exitButton.setOnClickListener(new LoginExitClickListener(this));

		loginButton.setOnClickListener(new LoginClickCallback(this));

		registerButton.setOnClickListener(new OpenRegisterClickListener(this));
	}

	private void initCheckBoxEvent() {
		final List accounts = accountStore.getCurrentAccounts();
		if ((accounts.size() > 0) && (((StoredAccount) accounts.get(0)).getCount()) == 1) {
			autoLoginCheckBox.setChecked(true);
		} else {
			autoLoginCheckBox.setChecked(false);
		}
		autoLoginCheckBox.setOnClickListener(new AutoLoginClickListener(this));
	}

	private void initFindLostPwdEvent() {

		forgotPasswordText = (TextView) findViewById(R.id.textViewLostPWD);

		forgotPasswordText.setOnClickListener(new ForgotPasswordClickListener(this));
	}

	private void initImgBtnClickEvent() {
		dropDownButton = (ImageView) findViewById(R.id.imageView1);
		if (dropDownButton != null)
			dropDownButton.setOnClickListener(dropDownClickListener);
	}

	/**
	 * Builds the account-type spinner. When the intent carries a non-empty title, that title is
	 * appended to the resource array and a selection listener is installed. With no title extra
	 * the spinner is locked and restyled for the current layout mode. Position 1 is preselected
	 * only when lastLoginAccountType() returns 1.
	 */
	private void initLoginedUserAccount() {

		this.accountTypes = this.getResources().getStringArray(
				R.array.login_user_accounttype);
		final String loginGameAccountTitle = getIntent().getStringExtra(
				EXTRA_KEY_GAMEUSER_TITLE);

		if ((loginGameAccountTitle != null)
				&& (loginGameAccountTitle.length() > 0)) {
			ArrayList result = genAL(accountTypes);
			result.add(loginGameAccountTitle);
			accountTypes = (String[]) result.toArray(new String[0]);
		}

		accountTypeSpinner = (Spinner) LoginActivity.this.findViewById(R.id.typeSpinner);
		if (accountTypeSpinner != null) {
			ArrayAdapter<String> accountAdapter = new ArrayAdapter<String>(
					this, R.layout.uc_spinner_usertype_item, accountTypes);
			accountAdapter
					.setDropDownViewResource(R.layout.uc_spinner_dropdown_item);
			accountTypeSpinner.setAdapter(accountAdapter);

			if (loginGameAccountTitle == null) {
				accountTypeSpinner.setClickable(false);
				if(layoutMode.equals(UCLayoutMode.DialogStyle)){
					accountTypeSpinner.setBackgroundResource(R.drawable.uc_inputbg);
				}else{
					accountTypeSpinner.setBackgroundResource(R.drawable.uc_chargeitembg);
				}
			} else {
				accountTypeSpinner.setOnItemSelectedListener(new AccountTypeSelectedListener(this));
			}
			// Position 1 is the one that loginSelectedUserAccountType maps to type 1, so this
			// selection restores the last used type.
			if (lastLoginAccountType() == 1
					&& loginGameAccountTitle().length() > 0) {
				accountTypeSpinner.setSelection(1);
			}
		}
	}

	/**
	 * Returns 1 only when the saved type is 1 and the intent also carries a non-empty title. For
	 * example, a saved type of 1 with no title extra gives 0, so the type 1 accounts are not
	 * loaded.
	 */
	private int lastLoginAccountType() {
		return PrefUtil.getUserAccountType(getApplicationContext()) == 1
				&& loginGameAccountTitle().length() > 0 ? 1 : 0;
	}

	final void loginEvent(final ResultCallback cb) {
		final LoginData loginData = new LoginData();
		loginData.setName(userName);
		loginData.setPassword(password);

		// Request id 303 is the id that taskHandlerCheckStatus and taskHandlerOnSuccess use to
		// recognise this login.
		SdkApi.loginUser(getApplicationContext(), cb, loginData, 303);
	}

	/**
	 * Returns "" rather than null when the extra is absent, so callers can test length() safely.
	 */
	private String loginGameAccountTitle() {
		return getIntent().hasExtra(EXTRA_KEY_GAMEUSER_TITLE) ? getIntent()
				.getStringExtra(EXTRA_KEY_GAMEUSER_TITLE) : "";
	}

	/**
	 * Every spinner position other than 1 counts as type 0.
	 */
	final int loginSelectedUserAccountType() {
		return accountTypeSpinner.getSelectedItemPosition() == 1 ? 1
				: 0;
	}

	final void openUrl(final String url) {
		final Uri uri = Uri.parse(url);
		final Intent intent = new Intent("android.intent.action.VIEW", uri);
		startActivity(intent);
	}

	/**
	 * Saves the form's current name, password and auto-login state as the entry for the selected
	 * type. For type 1 it also stores the GameConfig timestamp and extra data. For type 0 it puts
	 * the password into GameConfig extra data instead. The last used type goes to prefs, which
	 * lastLoginAccountType reads on the next launch.
	 */
	private void setUserPwd2Pref() {
		final boolean isAuto = autoLoginCheckBox.isChecked();
		final StoredAccount orderInfo = new StoredAccount();
		orderInfo.setCount(isAuto ? 1 : 0);
		orderInfo.setOrderId(userName);
		orderInfo.setCpOrderId(password);
		final int selectType = loginSelectedUserAccountType();
		if (selectType == 1) {
			orderInfo
					.setProductDesc(String.valueOf(GameConfig.getInstance()
							.getTimestamp()));
			orderInfo.setPayUrl(GameConfig.getInstance().getExtraData());
		} else if (selectType == 0) {
			GameConfig.getInstance().setExtraData(password);
		}
		PrefUtil.setUserAccountType(getApplicationContext(), selectType);
		accountStore.saveAccount(orderInfo, selectType);
	}

	/**
	 * Turns the raw response into a status according to which request produced it. Ids other than
	 * 303 and 312 get a failed status with a fixed message.
	 */
	final NetworkResult taskHandlerCheckStatus(final int requestId,
			final String resultData, final ResultCallback cb) {
		NetworkStatus requestStatus;
		switch (requestId) {
			case 303:
				requestStatus = LoginResultHandler.parseSessionLogin(resultData,
						getApplicationContext());
				break;

			case 312:
				requestStatus = LoginResultHandler.parseAccountLogin(resultData,
						getApplicationContext());
				break;

			default:
				requestStatus = new NetworkStatus("错误的处理流程步骤");
				requestStatus.setSuccess(false);
				break;
		}
		return requestStatus;
	}

	/**
	 * Shows the server message and brings the form back (it may have been hidden during
	 * auto-login). It then dismisses loading dialog 0, the one shown while the request runs.
	 */
	final void taskHandlerOnError(final int requestId,
			final NetworkResult requestStatus, final ResultCallback cb) {
		GameLog.debug(TAG, "error @: " + requestId);
		Toast.makeText(getApplicationContext(), requestStatus.getMessage(),
				Toast.LENGTH_SHORT).show();
		rootLayout.setVisibility(View.VISIBLE);
		LoginActivity.this.dismissDialog(0);
	}

	final void taskHandlerOnSuccess(final int requestId,
			final NetworkResult requestStatus, final ResultCallback cb) {
		GameLog.debug(TAG, "success @:" + requestId);
		switch (requestId) {
			case 303:
				// On this path the game name is the typed user name. The 312 path uses the
				// timestamp instead.
				GameConfig.getInstance().setLogLevel(0);
				GameConfig.getInstance().setGameName(userName);

				setUserPwd2Pref();
				if (paymentInfo != null) {
					LoginActivity.this.dismissDialog(0);
					finish();
					break;
				}

				// Code -132 does not finish the screen. It closes the loading dialog and opens
				// alpha-code dialog 14, first selecting the account in the store when auto-login
				// is ticked.
				if (requestStatus.getCode() != -132) {
					final Intent intent = new Intent();
					intent.putExtra(EXTRA_KEY_LOGINUID, userName);
					// setResult comes before finish so the caller receives RESULT_OK together with
					// the login uid.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					setResult(Activity.RESULT_OK, intent);

					DialogUtil.showWelcomeToast(userName + ",欢迎回来!",
							getApplicationContext());

					LoginActivity.this
							.dismissDialog(0);
					finish();
					// The login callback is optional; when one is registered it receives code 0.
					if (CallbackRegistry.getLoginCallback() != null) {
						CallbackRegistry.getLoginCallback()
								.callback(0, "登录成功");
					}
				} else {
					if (autoLoginCheckBox.isChecked()) {
						accountStore.select(userName, false);
					}
					LoginActivity.this
							.dismissDialog(0);
					LoginActivity.this.showDialog(14);

				}
				break;

			case 311:
				// The cast assumes the status produced for 311 carries text. That text is sent in
				// a verify-bind request under id 312, which is handled by the next case.
				final String data = ((NetworkStatusText) requestStatus).getText();
				GameConfig.getInstance().setToken(password);
				SdkApi.verifyBind(getApplicationContext(), cb, data, 312);
				break;

			case 312:
				GameConfig.getInstance().setLogLevel(1);
				GameConfig.getInstance().setGameName(
						String.valueOf(GameConfig.getInstance().getTimestamp()));
				setUserPwd2Pref();

				// The welcome toast includes the GameConfig timestamp, the same value just stored
				// as the game name.
				DialogUtil.showWelcomeToast(userName + ",欢迎回来!\n今后您还可以使用"
						+ GameConfig.getInstance().getTimestamp() + "登录",
						getApplicationContext());

				LoginActivity.this
						.dismissDialog(0);
				finish();
				if (CallbackRegistry.getLoginCallback() != null) {
					CallbackRegistry.getLoginCallback().callback(
							0, "登录成功");
				}
				break;
		}

	}

	protected void loginGameAccountEvent(ResultCallback cb) {
		SdkApi.gameAccountLogin(getApplicationContext(), cb, userName,
				password, 311);
	}

	/**
	 * Switches the store to the given type, refreshes the account list and relabels the name
	 * field. In type 1, register and forgot-password are disabled, and the register button's text
	 * and background get the same colour for the current layout mode. The form is then filled from
	 * the first account of that type, or cleared with the drop-down hidden when there are none.
	 */
	protected void notifyUsersAccount(int type, String title) {
		accountStore.switchType(type);
		accountListAdapter.notifyDataSetChanged();
		final List accounts = accountStore.getCurrentAccounts();
		this.userNameEdit.setHint(title);

		if(layoutMode.equals(UCLayoutMode.DialogStyle)){						
			if (type == 1) {
				this.registerButton.setTextColor(Color.rgb(44, 44, 44));
				this.forgotPasswordText.setTextColor(Color.rgb(44, 44, 44));
				this.registerButton.setBackgroundColor(Color.rgb(44, 44, 44));
				this.registerButton.setClickable(false);
				this.forgotPasswordText.setClickable(false);
			} else {
				this.registerButton.setClickable(true);
				this.forgotPasswordText.setClickable(true);
				this.registerButton.setTextColor(Color.rgb(10, 10, 10));
				this.forgotPasswordText.setTextColor(Color.rgb(229, 242, 255));
				this.registerButton.setBackgroundResource(R.drawable.uc_btnselector);
			}
		}else{
			if (type == 1) {
				this.registerButton.setClickable(false);
				this.registerButton.setTextColor(Color.rgb(245, 245, 245));
				this.registerButton.setBackgroundColor(Color.rgb(245, 245, 245));
				this.forgotPasswordText.setClickable(false);
				this.forgotPasswordText.setTextColor(Color.rgb(255, 255, 255));
			} else {
				this.registerButton.setClickable(true);
				this.registerButton.setTextColor(Color.rgb(255, 255, 255));
				this.registerButton.setBackgroundResource(R.drawable.uc_charge_button_green);
				this.forgotPasswordText.setClickable(true);
				this.forgotPasswordText.setTextColor(Color.rgb(51, 51, 51));
			}
		}

		if (accounts.size() > 0) {
			this.userNameEdit.setText((((StoredAccount) accounts.get(0))
					.getOrderId()));
			this.passwordEdit
					.setText((((StoredAccount) accounts.get(0)).getCpOrderId()));
			this.dropDownButton.setVisibility(View.VISIBLE);
			if ((((StoredAccount) accounts.get(0)).getCount()) == 1) {
				autoLoginCheckBox.setChecked(true);
			} else {
				autoLoginCheckBox.setChecked(false);
			}
		} else {
			this.userNameEdit.setText("");
			this.passwordEdit.setText("");
			this.dropDownButton.setVisibility(View.GONE);
			autoLoginCheckBox.setChecked(false);
		}
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		this.autoLoginOnResume = false;
		// Only request code 1 with result code -1 is handled. The returned name and password are
		// treated like a fresh type-0 login: saved with auto-login ticked and the form hidden. The
		// activity then either opens alpha-code dialog 14 or finishes with the welcome toast and a
		// success callback.
		if (requestCode == 1 && resultCode == -1) {
			final String pwd = data.getStringExtra("cn.uc.gamesdk.registerpwd");
			final String user = data
					.getStringExtra("cn.uc.gamesdk.registeruser");
			final boolean showAlpha = data.getBooleanExtra(
					"cn.uc.gamesdk.registeralphacode", false);
			if (pwd != null && user != null) {
				password = pwd;
				userName = user;
				autoLoginCheckBox.setChecked(true);
				GameConfig.getInstance().setLogLevel(0);
				GameConfig.getInstance().setGameName(userName);
				setUserPwd2Pref();

				rootLayout.setVisibility(View.GONE);

				if (showAlpha) {
					if (autoLoginCheckBox.isChecked()) {
						accountStore.select(userName, false);
					}
					LoginActivity.this.showDialog(14);
				} else {
					DialogUtil.showWelcomeToast(userName + ",欢迎回来!",
							getApplicationContext());
					finish();
					if (CallbackRegistry.getLoginCallback() != null) {
						CallbackRegistry.getLoginCallback().callback(
								0, "登录成功");
					}
				}
			}
		}
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.autoLoginOnResume = false;
		this.layoutMode = PrefUtil.getLoginLayoutMode(getApplicationContext());
		// requestWindowFeature has to be called before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Fullscreen applies only once GameConfig reports it is initialized.
		if (GameConfig.getInstance().isInitialized()) {
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// The layout mode read from prefs picks between the dialog-style and full-screen layouts,
		// and later picks the colours in notifyUsersAccount.
		if(layoutMode.equals(UCLayoutMode.DialogStyle))
			setContentView(R.layout.uc_login);
		else
			setContentView(R.layout.uc_login_full);
		userNameEdit = (EditText) findViewById(R.id.userLoginText);
		passwordEdit = (EditText) findViewById(R.id.userPwdText);
		autoLoginCheckBox = (CheckBox) findViewById(R.id.checkBoxAutoLogin);
		// initAccountList needs the three input views found above, because it fills them.
		initAccountList();
		accountListView = (ListView) findViewById(android.R.id.list);
		accountListView.setVisibility(View.GONE);
		initImgBtnClickEvent();
		initBtnClickEvent();
		initCheckBoxEvent();
		initFindLostPwdEvent();
		initLoginedUserAccount();
		accountListAdapter = new AccountListView(LoginActivity.this, LoginActivity.this);
		setListAdapter(accountListAdapter);

		if (getIntent().hasExtra(EXTRA_KEY_PAYMENTINFO)) {
			paymentInfo = (PaymentInfo) getIntent().getSerializableExtra(
					EXTRA_KEY_PAYMENTINFO);
		} else {
			paymentInfo = null;
		}

		// rootLayout is looked up last, yet it is set before onPostCreate and the result handlers,
		// which show or hide it.
		rootLayout = (RelativeLayout) findViewById(R.id.root);
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		Dialog dialog = null;
		ConfirmDialog confirmDialog;
		switch (id) {
			case 0:
				loginDialog = new LoadingDialog(LoginActivity.this, "登录中");
				dialog = loginDialog;
				break;
			case 2:
				alternateLoginDialog = new LoadingDialog(LoginActivity.this,
						"登录中");
				dialog = alternateLoginDialog;
				break;
			case 15:
				dialog = new LoadingDialog(LoginActivity.this, "验证中");
				break;
			case 14:
				final AlphaCodeDialog alphaD = new AlphaCodeDialog(this);
				dialog = alphaD;
				alphaD.setButton1Listener(new AlphaCodeSubmitClickListener(this, alphaD));

				alphaD.setButton2Listener(new AlphaCodeCancelClickListener(this));
				break;
			case 5:
				confirmDialog = new ConfirmDialog(this, "错误",
						"参数缺失,不能执行登录操作");
				dialog = confirmDialog;
				confirmDialog.setButton1("确定", new MissingParamsCancelClickListener(this));
				break;
			case 4:
				confirmDialog = new ConfirmDialog(this, "忘记密码",
						"目前找回密码功能仅支持安装Nova浏览器用户。您可以通过安装Nova浏览器完成密码找回操作。");
				dialog = confirmDialog;
				confirmDialog.setButton1("下载Nova浏览器", new DownloadBrowserClickListener(this));
				confirmDialog.setButton2("不下载自行找回",
						new SkipBrowserDownloadClickListener(this));
				break;
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean result;
		// Key code 84 is consumed and does nothing. Key code 4 reports failure code -200 to the
		// registered callback before the default handling runs.
		if (keyCode == 84) {
			result = true;
		} else {
			if (keyCode == 4 && CallbackRegistry.getLoginCallback() != null) {
				CallbackRegistry.getLoginCallback().callback(
						-200, "登录失败,退出了登录界面!");
			}
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onListItemClick(final ListView l, final View v,
			final int position, final long id) {
		super.onListItemClick(l, v, position, id);
		// position is used as an index into the current type's stored accounts, so the list shown
		// must be in the same order.
		final List accounts = accountStore.getCurrentAccounts();
		passwordEdit.setText((((StoredAccount) accounts.get(position))
				.getCpOrderId()));
		userNameEdit.setText((((StoredAccount) accounts.get(position))
				.getOrderId()));
		if ((((StoredAccount) accounts.get(position)).getCount()) == 1) {
			autoLoginCheckBox.setChecked(true);
		} else {
			autoLoginCheckBox.setChecked(false);
		}
		l.setVisibility(View.GONE);
		closeSoftInput();
	}

	@Override
	protected void onPostCreate(final Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Auto-login: if the first stored account has its flag set, the login button is clicked
		// right away and the form stays hidden. When the intent carries both register extras the
		// form is shown instead; it is also shown whenever auto-login does not apply.
		List accounts = accountStore.getCurrentAccounts();
		if (accounts.size() > 0 && ((StoredAccount) accounts.get(0)).getCount() == 1) {
			if (getIntent().hasExtra("cn.uc.gamesdk.registerpwd")
					&& getIntent().hasExtra("cn.uc.gamesdk.registeruser")) {
				this.rootLayout.setVisibility(View.VISIBLE);
				return;
			}
			this.loginButton.performClick();
			return;
		} else {
			this.rootLayout.setVisibility(View.VISIBLE);
			return;
		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		if (this.autoLoginOnResume) {
			this.autoLoginCheckBox.setChecked(true);
			this.loginButton.performClick();
		}
		this.autoLoginOnResume = false;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Runs only for touches that no child view consumed, such as taps on empty space. These
		// close both the keyboard and the account drop-down.
		closeSoftInput();
		closeListView();
		return super.onTouchEvent(event);
	}

	/**
	 * Field initializers run while the object is constructed, before onCreate, so this listener
	 * already exists when initImgBtnClickEvent attaches it.
	 */
	private View.OnClickListener dropDownClickListener = new DropDownClickListener(this);
}
