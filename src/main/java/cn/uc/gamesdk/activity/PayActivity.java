package cn.uc.gamesdk.activity;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.api.ClickResultCallback;
import cn.uc.gamesdk.api.ResultCallback;
import cn.uc.gamesdk.api.SdkApi;
import cn.uc.gamesdk.config.ErrorDetails;
import cn.uc.gamesdk.handler.PayResultHandler;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;
import cn.uc.gamesdk.model.CallbackRegistry;
import cn.uc.gamesdk.model.ChargeCardWay;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.model.PageRange;
import cn.uc.gamesdk.model.parse.ServerResponse;
import cn.uc.gamesdk.model.result.ChargeMessage;
import cn.uc.gamesdk.model.result.NetworkResult;
import cn.uc.gamesdk.model.result.NetworkStatusCoded;
import cn.uc.gamesdk.model.result.SuccessResult;
import cn.uc.gamesdk.serverdata.ChargeData;
import cn.uc.gamesdk.serverdata.UPointChargeData;
import cn.uc.gamesdk.ui.dialog.ConfirmDialog;
import cn.uc.gamesdk.ui.dialog.DialogUtil;
import cn.uc.gamesdk.ui.dialog.LoadingDialog;
import cn.uc.gamesdk.util.DateUtil;
import cn.uc.gamesdk.util.GameLog;
import cn.uc.gamesdk.util.NetworkStatus;
import cn.uc.gamesdk.util.PrefUtil;
import cn.uc.gamesdk.util.UcBrowserLauncher;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付Activity
 */
public class PayActivity extends ListActivity {

	protected static final String TAG = "PayActivity";

	public static final String EXTRA_KEY_PAYMENTINFO = "cn.uc.gamesdk.paymentinfo";
	private static final String EXTRA_KEY_CHANNEL_MODEL = "cn.uc.gamesdk.chargechannelmodel";
	private static final String EXTRA_KEY_CHARGE_RESPONSE = "cn.uc.gamesdk.chargeresponse.message";
	public static final String EXTRA_KEY_RETURNACTIVITY = "cn.uc.gamesdk.returnactivity";
	public static final String EXTRA_KEY_STEP = "cn.uc.gamesdk.chargestep";
	private static final String EXTRA_KEY_CHARGE_AMOUNT = "cn.uc.gamesdk.chargeamount";
	public static final String EXTRA_KEY_CHARGE_CMWAP_RESULT_MSG = "cn.uc.gamesdk.cmwapresultmsg";
	private static final String EXTRA_KEY_ORDER_INFO = "cn.uc.gamesdk.charge.orderinfo";

	private static final int DIALOG_LOAD_FAIL = -1;
	private static final int MSG_BALANCE_CHANGED = -2;
	private static final int MSG_CHANNEL_SELECTED = -3;
	private static final int AMOUNT_VIEW_ID = 12;

	// check login activity return
	public static final int INTENT_NEED_LOGIN = 1;

	static ArrayList channelList;

	static boolean showMobileCharge = false;
	static boolean showCardCharge = false;

	private static ChargeCardWay mobileChannel = null;
	private static ChargeCardWay cardChannel = null;
	private static boolean continuousCharge = true;

	private boolean loginShown = false;
	private boolean chargeNotified = false;

	PageRange chargeStep;
	OrderInfo orderInfo;
	ImageView upointIcon;
	int upointBalance;
	String returnActivity = "";
	PaymentInfo paymentInfo;
	private ChannelListView channelListView;
	ArrayList amountValues;

	/**
	 * Try to show login screen
	 */
	final void ShowLoginActivity() {

		if (!loginShown
				|| (UCGameSDK.defaultSDK().getSid() != null && UCGameSDK
						.defaultSDK().getSid().length() > 0)) {

			Intent intent = new Intent(PayActivity.this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// add payment info
			intent.putExtra(EXTRA_KEY_PAYMENTINFO, this.paymentInfo);
			startActivity(intent);

			loginShown = true;
		}
	}

	final void afterExitPayUI() {
		if (CallbackRegistry.getLogoutCallback() != null) {
			CallbackRegistry.getLogoutCallback().callback(-500, null);
		}
	}

	/**
	 * 根据Position动态修改Layout内容
	 */
	final void buildViewWithPosition(int position) {
		final ChargeCardWay ch = (ChargeCardWay) channelList.get(position);
		final int payType = ch.getId();
		if (((String) ch.getConfig().getTips().get("head")).length() > 0) {
			LinearLayout headlayout = (LinearLayout) findViewById(R.id.txtViewHeadHint);
			headlayout.setVisibility(View.VISIBLE);
			TextView ttt = (TextView) findViewById(R.id.detailHeadHintTextView);
			ttt.setText((CharSequence) ch.getConfig().getTips().get("head"));
		}
		final TextView cardNo = (TextView) findViewById(R.id.detailCardNoEditText);
		// 卡号input hint
		cardNo.setHint(ch.getConfig().getAccount().get("label").toString());
		// 卡号正则验证
		final String cardNoRegex = ch.getConfig().getAccount().get("regx").toString();
		// 卡号长度
		final ArrayList cardNoWidths = (ArrayList) ch.getConfig().getAccount().get("width");
		final TextView cardPwd = (TextView) findViewById(R.id.detailCardPwdEditText);
		// 卡密码input hint
		cardPwd.setHint(ch.getConfig().getPassword().get("label").toString());
		// 密码正则验证
		final String cardPwdRegex = ch.getConfig().getPassword().get("regx").toString();
		final ArrayList cardPwdWidths = (ArrayList) ch.getConfig().getPassword().get("width");
		// 卡金额spinner
		final Spinner amount = (Spinner) findViewById(R.id.detailSpinner);
		TextView amountText = (TextView) findViewById(R.id.detailSpinnerTextView);
		amountText.setText(ch.getConfig().getAmount().get("label").toString());

		JSONArray jsonArray = (JSONArray) ch.getConfig().getAmount().get("value");
		String amountUnit = ch.getConfig().getAmount().get("unit").toString();
		int amountSelected = 0;
		try {
			amountSelected = Integer.parseInt(ch.getConfig().getAmount().get("default")
					.toString());
		} catch (Exception e1) {
			GameLog.error(TAG, ch.getConfig().getAmount().get("default").toString()
					+ "value parse failed", getApplicationContext(),
					ErrorDetails.ERROR_CODE_INTERNAL,
					ErrorDetails.PARSE_ERROR_MSG);
			e1.printStackTrace();
		}
		int length = jsonArray.length();
		ArrayList data = new ArrayList();
		this.amountValues = new ArrayList();
		// select in default item
		int selectItem = 0;
		for (int i = 0; i < length; ++i) {
			int charAmount = 0;

			try {
				charAmount = jsonArray.getInt(i);
			} catch (JSONException e) {
				GameLog.error(TAG, jsonArray.toString() + " parse failed",
						getApplicationContext(),
						ErrorDetails.ERROR_CODE_INTERNAL,
						ErrorDetails.PARSE_ERROR_MSG);
				e.printStackTrace();
			}
			String label = String.valueOf(charAmount) + amountUnit;
			String value = String.valueOf(charAmount);
			data.add(label);
			this.amountValues.add(value);

			if (amountSelected > 0 && amountSelected == charAmount) {
				selectItem = i;
			}
		}
		ArrayAdapter adapter = new ArrayAdapter(this,
				R.layout.uc_spinner_item, data);
		adapter.setDropDownViewResource(R.layout.uc_spinner_dropdown_item);
		amount.setAdapter(adapter);

		if (selectItem > 0) {
			amount.setSelection(selectItem);
		}

		if (((String) ch.getConfig().getTips().get("foot")).length() > 0) {
			LinearLayout headlayout = (LinearLayout) findViewById(R.id.txtViewFootHint);
			headlayout.setVisibility(View.VISIBLE);
			TextView ttt = (TextView) findViewById(R.id.detailFootHintTextView);
			ttt.setText((CharSequence) ch.getConfig().getTips().get("foot"));
		}

		Button btn = (Button) findViewById(R.id.buttonCharge);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String cNo = cardNo.getText().toString();
				String cPwd = cardPwd.getText().toString();

				if (!cardNoWidths.contains(cNo.length())) {
					Toast.makeText(
							getApplicationContext(),
							"您输入的卡号应该为"
									+ genCardWidth(cardNoWidths, ""),
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (!cardPwdWidths.contains(cPwd.length())) {
					Toast.makeText(
							getApplicationContext(),
							"您输入的密码应该为"
									+ genCardWidth(cardPwdWidths, ""),
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (!checkRe(cNo, cardNoRegex)) {
					Toast.makeText(getApplicationContext(), "输入卡号有误",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (!checkRe(cPwd, cardPwdRegex)) {
					Toast.makeText(getApplicationContext(), "输入卡密有误",
							Toast.LENGTH_SHORT).show();
					return;
				}

				showDialog(6);
				ChargeData data = new ChargeData();

				// 没有CustomInfo时使用空串
				if (PayActivity.this.paymentInfo.getCustomInfo() == null) {
					data.setCallbackInfo("");
				} else {
					data.setCallbackInfo(PayActivity.this.paymentInfo
							.getCustomInfo());
				}
				data.setGrade(PayActivity.this.paymentInfo.getGrade());
				data.setRoleId(PayActivity.this.paymentInfo.getRoleId());
				data.setRoleName(PayActivity.this.paymentInfo.getRoleName());
				data.setCardNo(cNo);
				data.setCardPassword(cPwd);
				float value = Float.parseFloat((String) PayActivity.this.amountValues
						.get(amount.getSelectedItemPosition()));
				data.setPayAmount(value);
				data.setPayWay(payType);
				data.setSid(GameConfig.getInstance().getSidModel().getSid());

				PayActivity.this.orderInfo = new OrderInfo();
				PayActivity.this.orderInfo.setOrderAmount(value);
				PayActivity.this.orderInfo.setPayType(payType);
				PayActivity.this.orderInfo.setPayTypeName(ch.getName());

				SdkApi.payByCard(getApplicationContext(),
						PayActivity.this.chargeCallback, data);

			}

		});
	}

	final boolean checkRe(String str, String regx) {
		if (regx.length() > 0) {
			Pattern pattern = Pattern.compile(regx);
			Matcher matcher = pattern.matcher(str);

			return matcher.matches();
		}

		return true;
	}

	final String genCardWidth(ArrayList list, String joinString) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < list.size(); ++i) {
			result.append(list.get(i) + "");

			if (i < list.size() - 1) {
				result.append(joinString);
			}
		}
		return result.toString();
	}

	/**
	 * get the amount which is choose
	 */
	final float getAmount() {
		float amonutResult = 0;

		if (this.chargeStep.getIndex() == 1) {
			View child = findViewById(AMOUNT_VIEW_ID);
			if (child instanceof EditText) {
				amonutResult = Float.parseFloat(((TextView) child).getText()
						.toString());

			} else if (child instanceof Spinner) {
				Spinner amount = (Spinner) child;
				int selectItem = amount.getSelectedItemPosition();

				amonutResult = Float.parseFloat((String) PayActivity.this.amountValues
						.get(selectItem));
			}

		}
		// cmwap mobile charge amount
		if (this.chargeStep.getIndex() == 3) {
			Spinner amount = (Spinner) findViewById(R.id.detailSpinner);
			// 取得话费充值的值
			String selectamount = this.getResources().getStringArray(
					R.array.cmwap_selectvalue)[amount
					.getSelectedItemPosition()];
			amonutResult = Float.parseFloat(selectamount);
		}
		if (this.chargeStep.getIndex() == 4) {
			EditText editText = (EditText) findViewById(R.id.upointamount);
			String cardnoinput = editText.getText().toString();

			amonutResult = Float.parseFloat(cardnoinput);
		}

		return amonutResult;
	}

	final String getGameName() {
		if (GameConfig.getInstance().getAppKey() != null
				&& GameConfig.getInstance().getAppKey().length() > 0) {
			return GameConfig.getInstance().getAppKey();
		}
		return "";
	}

	/**
	 * Get the user account name or uc id.
	 */
	private String getUserAccountName() {

		final String userAccountName;
		if (GameConfig.getInstance().getDisplayName() != null
				&& GameConfig.getInstance().getDisplayName().length() != 0) {
			userAccountName = GameConfig.getInstance().getDisplayName() + "("
					+ GameConfig.getInstance().getTimestamp() + ")";
		} else {
			userAccountName = String.valueOf(GameConfig.getInstance()
					.getTimestamp());
		}

		return userAccountName;
	}

	/**
	 * 初始化一些按钮的look,为了节约代码
	 */
	final void initBtnClick() {
		switch (this.chargeStep.getIndex()) {
		case 0:
			initCommonBtnClick();
			break;
		case 1:
			initCommonBtnClick();
			break;
		case 2: {
			Button continueCharge = (Button) findViewById(R.id.btnContinueCharge);
			if (continuousCharge == false) {
				continueCharge.setVisibility(View.GONE);
			}
			continueCharge.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					PageRange step = new PageRange();
					step.setLimit(PayActivity.this.chargeStep.getIndex());
					step.setIndex(0);

					Intent intent = new Intent(PayActivity.this,
							PayActivity.class);

					intent.putExtra(EXTRA_KEY_STEP, step);
					intent.putExtra(EXTRA_KEY_PAYMENTINFO,
							PayActivity.this.paymentInfo);
					intent.putExtra(
							EXTRA_KEY_CHANNEL_MODEL,
							getIntent().getSerializableExtra(
									EXTRA_KEY_CHANNEL_MODEL));
					if (PayActivity.this.returnActivity.length() > 0) {
						intent.putExtra(EXTRA_KEY_RETURNACTIVITY,
								PayActivity.this.returnActivity);
					}

					startActivity(intent);
					finish();
				}

			});

			Button returnBtn = (Button) findViewById(R.id.btnReturn);
			returnBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent();

					String pkgName = "";
					int dotIdx = PayActivity.this.returnActivity
							.lastIndexOf(".");
					if (dotIdx >= 0) {
						pkgName = PayActivity.this.returnActivity.substring(0,
								dotIdx);
					}

					if (pkgName.length() > 0) {
						intent.setClassName(pkgName,
								PayActivity.this.returnActivity);
					}
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					setResult(RESULT_CANCELED);

					finish();
					afterExitPayUI();

				}
			});
		}
			break;
		}
	}

	final void initChannelListView() {
		showDialog(3);
		GameLog.debug(TAG, "手机话费显示:" + showMobileCharge);

		// 由于适配步骤前后顺序，所以不对channlelist重新实例化，而是操作了它
		if (NetworkStatus.isCmwapProxy(getApplicationContext())) {
			if (showMobileCharge && mobileChannel == null) {
				JSONObject jObject = new JSONObject();
				try {
					jObject.put("", 1021);
					jObject.put("name", "移动手机话费充值");
				} catch (JSONException jA) {
					jA.printStackTrace();
				}
				mobileChannel = new ChargeCardWay(jObject, getApplicationContext());
				channelList.add(mobileChannel);

			}

		}
		if (showCardCharge && cardChannel == null) {
			JSONObject jObjectcard = new JSONObject();
			try {
				jObjectcard.put("", 1022);
				jObjectcard.put("name", "");
			} catch (JSONException jA) {
				jA.printStackTrace();
			}
			cardChannel = new ChargeCardWay(jObjectcard, getApplicationContext());
			channelList.add(0, cardChannel);

		}
		this.channelListView = new ChannelListView(this,
				getApplicationContext(), channelList);
		setListAdapter(this.channelListView);
		dismissDialog(3);
	}

	private void initCmwapItemAndClick() {
		final Spinner amount = (Spinner) findViewById(R.id.detailSpinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.cmwap_showvalue,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(R.layout.uc_spinner_dropdown_item);
		amount.setAdapter(adapter);
		amount.setPrompt("");

		final OrderInfo orderInfo = new OrderInfo();
		Button btn = (Button) findViewById(R.id.buttonCharge);
		btn.setOnClickListener(new ClickResultCallback() {

			public void onClick(View v) {

				// 取得话费充值的值
				String selectamount = PayActivity.this.getResources()
						.getStringArray(R.array.cmwap_selectvalue)[amount
						.getSelectedItemPosition()];
				// 转换成浮点型
				final float curAmount = Float.parseFloat(selectamount);

				orderInfo.setOrderAmount(curAmount);
				// 充值
				showDialog(6);
				SdkApi.startPayment(getApplicationContext(), this, curAmount,
						getGameName(), PayActivity.this.paymentInfo);

			}

			@Override
			public void onError(int errorCode, NetworkResult result) {
				PrefUtil.setChargeChannel(PayActivity.this.getApplicationContext(), null);

				GameLog.debug(TAG, "error @: " + errorCode);
				// 充值失败给出提醒
				Toast.makeText(getApplicationContext(), result.getMessage(),
						Toast.LENGTH_SHORT).show();

				dismissDialog(6);
			}

			@Override
			public NetworkResult checkStatus(int statusCode, String content) {
				return null;
			}

			@Override
			public Object onPreHandle(int statusCode, HttpResponse response) {
				return null;
			}

			@Override
			public void onSuccess(int statusCode, NetworkResult result) {
				// Start next activity
				Intent intent = new Intent(PayActivity.this, PayActivity.class);
				NetworkStatusCoded item = (NetworkStatusCoded) result;

				// go to charge result step
				PageRange step = new PageRange();
				step.setIndex(2);
				step.setLimit(3);

				intent.putExtra(EXTRA_KEY_STEP, step);
				if (PayActivity.this.returnActivity.length() > 0) {
					intent.putExtra(EXTRA_KEY_RETURNACTIVITY,
							PayActivity.this.returnActivity);
				}
				intent.putExtra(EXTRA_KEY_PAYMENTINFO,
						PayActivity.this.paymentInfo);

				orderInfo.setPayType(1021);
				orderInfo.setOrderId(item.getLabel());
				orderInfo.setPayTypeName("中国移动手机话费充值");
				intent.putExtra(EXTRA_KEY_ORDER_INFO, orderInfo);

				intent.putExtra(EXTRA_KEY_CHARGE_CMWAP_RESULT_MSG,
						item.getMessage());

				// add charge response
				ChargeMessage cgMsg = new ChargeMessage(item);
				intent.putExtra(EXTRA_KEY_CHARGE_RESPONSE, cgMsg);

				intent.putExtra(EXTRA_KEY_CHARGE_AMOUNT, getAmount());

				PayActivity.this.startActivity(intent);
				// 结束
				dismissDialog(6);
				finish();

			}

		});
	}

	/**
	 * 初始化两个按钮的事件
	 */
	private void initCommonBtnClick() {
		TextView chargeHistoryTextView = (TextView) findViewById(R.id.chargeHistoryTextView);
		if (chargeHistoryTextView != null) {
			// hide now
			chargeHistoryTextView.setVisibility(View.GONE);
		}
		TextView mchargeHistoryTextView = (TextView) findViewById(R.id.chargeHistoryTextViewFail);
		if (mchargeHistoryTextView != null) {
			// hide now
			mchargeHistoryTextView.setVisibility(View.GONE);
		}

		Button buttonBack = (Button) findViewById(R.id.buttonBack1);
		Button buttonCancel = (Button) findViewById(R.id.buttonCancel1);

		buttonBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int stepPos = PayActivity.this.chargeStep.getIndex() - 1;

				if (PayActivity.this.chargeStep.getIndex() == 3
						|| PayActivity.this.chargeStep.getIndex() == 4) {
					stepPos = 0;
				}

				if (stepPos >= 0) {
					PageRange pageRange = new PageRange();
					pageRange.setLimit(PayActivity.this.chargeStep.getIndex());
					pageRange.setIndex(stepPos);

					Intent intent = new Intent(PayActivity.this,
							PayActivity.class);
					intent.putExtra(EXTRA_KEY_STEP, pageRange);
					intent.putExtra(EXTRA_KEY_PAYMENTINFO,
							PayActivity.this.paymentInfo);
					if (PayActivity.this.getIntent().getSerializableExtra(
							EXTRA_KEY_CHANNEL_MODEL) != null) {
						intent.putExtra(
								EXTRA_KEY_CHANNEL_MODEL,
								PayActivity.this.getIntent()
										.getSerializableExtra(
												EXTRA_KEY_CHANNEL_MODEL));
					}
					if (PayActivity.this.returnActivity.length() > 0) {
						intent.putExtra(EXTRA_KEY_RETURNACTIVITY,
								PayActivity.this.returnActivity);
					}
					startActivity(intent);
				} else {
					setResult(RESULT_FIRST_USER);
				}

				finish();
			}
		});

		if ((chargeStep.getIndex() == 2)
				|| (chargeStep.getIndex() == 0)) {
			// hide back button
			buttonBack.setVisibility(View.GONE);
		}

		buttonCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				setResult(RESULT_CANCELED);

				finish();
				afterExitPayUI();

			}
		});

		if ((chargeStep.getIndex() == 2)) {
			buttonBack.setVisibility(View.GONE);
			buttonCancel.setVisibility(View.GONE);
		}
	}

	/**
	 * 用来根据位置初始化详情里的控件
	 */
	private void initDetailItems() {
		// 根据position生成界面
		if (getIntent().hasExtra(EXTRA_KEY_CHANNEL_MODEL)) {
			int position = getIntent().getIntExtra(EXTRA_KEY_CHANNEL_MODEL, 0);

			if ((channelList != null) && (channelList.size() > position)) {
				if (!((ChargeCardWay) channelList.get(position))
						.needsUpdate()) {
					// build view
					buildViewWithPosition(position);
				} else {
					showDialog(9);
				}
			} else {
				Toast.makeText(getApplicationContext(), "",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT)
					.show();
		}

	}

	private void initTextViewContent() {
		TextView textTitle = (TextView) findViewById(R.id.textTitle);

		switch (this.chargeStep.getIndex()) {
		case 0:
			textTitle.setText("");
			break;
		case 1:
			textTitle.setText("");
			break;
		case 2: {
			// 充值结果

			ChargeMessage item = null;
			if (getIntent().hasExtra(EXTRA_KEY_CHARGE_RESPONSE)) {
				item = (ChargeMessage) getIntent().getSerializableExtra(
						EXTRA_KEY_CHARGE_RESPONSE);
			}

			// 详情
			RelativeLayout success = (RelativeLayout) findViewById(R.id.chargeSuccessRelativeLayout);
			RelativeLayout fail = (RelativeLayout) findViewById(R.id.chargeFailRelativeLayout);

			// 设置为默认失败的层
			fail.setVisibility(View.VISIBLE);
			success.setVisibility(View.GONE);

			TextView errorDesc = (TextView) findViewById(R.id.textViewErrorDesc);
			OrderInfo orderInfo = null;

			if (getIntent().hasExtra(EXTRA_KEY_ORDER_INFO)) {
				orderInfo = (OrderInfo) getIntent().getSerializableExtra(
						EXTRA_KEY_ORDER_INFO);
			}

			if (item != null) {
				if (item.getStatus() == 1) {
					if (orderInfo != null
							&& orderInfo.getPayType() == 1022) {
						textTitle.setText("");
					}
					textTitle.setText("充值提交成功");

					fail.setVisibility(View.GONE);
					success.setVisibility(View.VISIBLE);
					TextView uid = (TextView) findViewById(R.id.textViewUid);
					TextView game = (TextView) findViewById(R.id.textViewGame);
					TextView gameAmount = (TextView) findViewById(R.id.textViewGameAmount);
					TextView gameChannel = (TextView) findViewById(R.id.textViewGameChannel);
					uid.setText(getUserAccountName());
					game.setText(getGameName());
					if (orderInfo != null) {

						if (orderInfo.getPayType() == 1021) {
							TextView cmwapTextView = (TextView) findViewById(R.id.cmwaphintresulttext);
							if (cmwapTextView != null) {
								cmwapTextView.setVisibility(View.VISIBLE);

							}

						}
						// U点充值，按10:1换算成金额
						if (orderInfo.getPayType() == 1022) {
							float saccEp = orderInfo.getOrderAmount() / 10.0F;
							gameAmount.setText(DateUtil
									.formatFloat(orderInfo.getOrderAmount())
									+ ""
									+ DateUtil.formatFloat(saccEp) + "");
							orderInfo.setOrderAmount(saccEp);
						} else {
							gameAmount.setText(DateUtil
									.formatFloat(orderInfo.getOrderAmount()) + "");
						}
						gameChannel.setText(orderInfo.getPayTypeName());
						if (null != CallbackRegistry.getLogoutCallback()
								&& !chargeNotified) {
							showDialog(11);

							CallbackRegistry.getLogoutCallback().callback(
									0, orderInfo);
							chargeNotified = true;

							dismissDialog(11);
						}

					}
				} else if (item.getStatus() == -1) {
					textTitle.setText("");
					errorDesc.setText(item.getDescription());
					errorDesc
							.setTextColor(Color.rgb(
					0x21, 0x21, 0x21));
					// 隐藏继续充值按钮
					Button importantBtn = (Button) findViewById(R.id.btnContinueCharge);
					if (importantBtn != null) {
						importantBtn.setVisibility(View.GONE);
					}

				} else {
					textTitle.setText("");
					String failTitle = item.getDescription();
					if (failTitle != null && failTitle.length() > 0) {
						errorDesc.setText(failTitle);
					} else {
						errorDesc.setText("");
					}

				}

			} else {
				textTitle.setText("");
				errorDesc.setText("");
			}
		}
			break;
		case 3:
			textTitle.setText("手机话费充值");
			break;
		case 4:
			textTitle.setText("");
			break;
		}
	}

	private void initUPointItemAndClick() {
		Button btn = (Button) findViewById(R.id.buttonCharge);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				EditText editText = (EditText) findViewById(R.id.upointamount);
				String cardnoinput = editText.getText().toString();
				String regx = "";
				if (checkRe(cardnoinput, regx)) {
					int addUPoint = (int) getAmount();

					// check upoint balance
					if (addUPoint > upointBalance) {
						// show dialog for missing upoint
						showDialog(16);
					} else {
						showDialog(6);
						UPointChargeData data = new UPointChargeData();
						data.setUdCount(addUPoint);
						data.setSid(GameConfig.getInstance().getSidModel()
								.getSid());

						// 没有CustomInfo时使用空串
						if (PayActivity.this.paymentInfo.getCustomInfo() == null) {
							data.setCallbackInfo("");
						} else {
							data.setCallbackInfo(PayActivity.this.paymentInfo
									.getCustomInfo());
						}
						data.setGrade(PayActivity.this.paymentInfo.getGrade());
						data.setRoleId(PayActivity.this.paymentInfo.getRoleId());
						data.setRoleName(PayActivity.this.paymentInfo
								.getRoleName());
						data.setPayWay(1022);
						PayActivity.this.orderInfo = new OrderInfo();
						PayActivity.this.orderInfo.setOrderAmount(addUPoint);
						PayActivity.this.orderInfo.setPayType(1022);
						PayActivity.this.orderInfo.setPayTypeName("");

						SdkApi.payByUp(getApplicationContext(),
								PayActivity.this.chargeCallback, data);

					}
				} else {
					Toast.makeText(getApplicationContext(), "",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		upointIcon = (ImageView) findViewById(R.id.imageView1);
		upointIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(13);
			}

		});

	}

	private void initUserAndGameInfo() {
		TextView uidText = (TextView) findViewById(R.id.textViewUid);
		TextView gameText = (TextView) findViewById(R.id.textViewGame);

		// 读取uid
		if (GameConfig.getInstance().getDisplayName() != null
				&& GameConfig.getInstance().getDisplayName().length() != 0) {
			uidText.setText(GameConfig.getInstance().getDisplayName() + "("
					+ GameConfig.getInstance().getTimestamp() + ")");
		} else {
			uidText.setText(String.valueOf(GameConfig.getInstance()
					.getTimestamp()));
		}

		gameText.setText(this.getGameName());
	}

	/**
	 * 打开URL
	 */
	final void openUrl(String strUrl) {
		Uri uri = Uri.parse(strUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	/**
	 * 设置是否显示继续充值按钮
	 */
	public static void setContinuousChargeFlag(boolean flag) {
		continuousCharge = flag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == INTENT_NEED_LOGIN) {
			// check whether login success
			if (resultCode == RESULT_OK) {
				// restart pay activity
				Intent intent = new Intent(this, PayActivity.class);
				if (returnActivity.length() > 0) {
					intent.putExtra(EXTRA_KEY_RETURNACTIVITY, returnActivity);
				}

				PaymentInfo tmpInfo = null;
				if (getIntent().hasExtra(EXTRA_KEY_PAYMENTINFO)) {
					tmpInfo = (PaymentInfo) getIntent().getSerializableExtra(
							EXTRA_KEY_PAYMENTINFO);
				}
				if (tmpInfo != null) {
					intent.putExtra(EXTRA_KEY_PAYMENTINFO, tmpInfo);

					startActivity(intent);
				} else {
					Toast.makeText(this, "错误,没有需要的信息 !",
							Toast.LENGTH_SHORT).show();

					finish();
					afterExitPayUI();
				}

			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		String upointstr = "";

		if (paymentInfo != null) {

			switch (this.chargeStep.getIndex()) {
			case 0:
				setContentView(R.layout.uc_charegechannellist);

				// 初始化用户和游戏名字
				initUserAndGameInfo();

				break;
			case 1:

				setContentView(R.layout.uc_chargeitem);

				// 初始化跟进而来的各个item
				initDetailItems();
				break;
			case 2:
				setContentView(R.layout.uc_chargeresult);
				// 添加按钮点击事件
				initCommonBtnClick();

				break;
			case 3:
				setContentView(R.layout.uc_charge_cmwapitem);
				// 添加按钮点击事件
				initCommonBtnClick();

				// 初始化话费充值ITEM以及添加id
				initCmwapItemAndClick();
				break;
			case 4:
				EditText editText = (EditText) findViewById(R.id.upointamount);
				upointstr = editText.getText().toString();

				setContentView(R.layout.uc_charge_upointitem);

				// 添加按钮点击事件
				initCommonBtnClick();
				upointBalance = PrefUtil
						.getUpointBalance(getApplicationContext());

				if (upointBalance < 100) {
					upointIcon.setVisibility(View.GONE);
				}
				TextView balance = (TextView) findViewById(R.id.upointbalance);
				balance.setText(String.valueOf(upointBalance));

				initUPointItemAndClick();
				break;
			}

			initTextViewContent();
			initBtnClick();
			if (this.chargeStep.getIndex() == 4) {
				EditText editText = (EditText) findViewById(R.id.upointamount);
				editText.setText(upointstr);
			}

		} else {
			// show dialog to notify developer
			showDialog(5);
		}
	}

	/**
	 * 生命周期函数
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init charge model
		if (getIntent().hasExtra(EXTRA_KEY_STEP)) {
			chargeStep = (PageRange) getIntent().getSerializableExtra(
					EXTRA_KEY_STEP);
		} else {
			chargeStep = new PageRange();
		}

		GameLog.debug(TAG, "charge step:" + chargeStep.getIndex());

		// init payment info
		if (getIntent().hasExtra(EXTRA_KEY_PAYMENTINFO)) {
			paymentInfo = (PaymentInfo) getIntent().getSerializableExtra(
					EXTRA_KEY_PAYMENTINFO);
		}

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (GameConfig.getInstance().isInitialized()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		// check return activity
		if (getIntent().hasExtra(EXTRA_KEY_RETURNACTIVITY)) {
			returnActivity = getIntent().getStringExtra(EXTRA_KEY_RETURNACTIVITY);
		}else {
		    returnActivity = "";
		}

		// 加载布局
		if (paymentInfo != null) {
			switch (this.chargeStep.getIndex()) {
			case 0:
				setContentView(R.layout.uc_charegechannellist);
				break;
			case 1:
				setContentView(R.layout.uc_chargeitem);

				// 初始化跟进而来的各个item
				initDetailItems();
				break;
			case 2:
				setContentView(R.layout.uc_chargeresult);
				// 添加按钮点击事件
				initCommonBtnClick();
				break;
			case 3:
				setContentView(R.layout.uc_charge_cmwapitem);
				// 添加按钮点击事件
				initCommonBtnClick();

				// 初始化话费充值ITEM以及添加id
				initCmwapItemAndClick();
				break;
			case 4:
				setContentView(R.layout.uc_charge_upointitem);

				// 添加按钮点击事件
				initCommonBtnClick();

				// 初始化U点充值点击
				initUPointItemAndClick();
				break;
			}

			// set content
			initTextViewContent();
		} else {
			// show dialog to notify developer
			showDialog(5);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case 3:
			dialog = new LoadingDialog(this, "");
			break;
		case 4:
			ConfirmDialog downloadDialog = new ConfirmDialog(this, "",
					"");

			dialog = downloadDialog;
			downloadDialog.setButton1("", new View.OnClickListener() {
				public void onClick(View arg0) {
					// 打开URL
					openUrl("");
				}
			});
			downloadDialog.setButton2("", new View.OnClickListener() {
				public void onClick(View view) {
					dismissDialog(4);
				}
			});
			break;
		case 5:
			ConfirmDialog dialogEnv = new ConfirmDialog(this, "", "参数缺失,不能执行充值操作");
			dialog = dialogEnv;
			dialogEnv.setButton1("", new View.OnClickListener() {
				public void onClick(View view) {
					dismissDialog(5);
					finish();
					afterExitPayUI();

				}
			});
			break;
		case 6:
			dialog = new LoadingDialog(this, "");
			break;
		case 9:
			dialog = new LoadingDialog(this, "");
			break;
		case 10:
			dialog = new LoadingDialog(this, "");
			break;
		case 11:
			dialog = new LoadingDialog(this, "");
			break;
		case 12:
			dialog = new LoadingDialog(this, "");
			break;
		case 13:
			dialog = DialogUtil.createAmountDialog(upointBalance, this,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
							EditText editText = (EditText) findViewById(R.id.upointamount);
							if (which == 0) {
								editText.setText("100");
							} else if (which == 1) {
								editText.setText("200");
							} else if (which == 2) {
								editText.setText("300");
							} else if (which == 3) {
								editText.setText("500");
							} else if (which == 4) {
								editText.setText("1000");
							}

							dismissDialog(13);
						}

					}, "");
			break;
		case 16: {
			ConfirmDialog confirmDialog = new ConfirmDialog(this, "",
					"您的U点余额不足,请使用UC浏览器访问"
							+ "https://pay.example/recharge/recharge.htm"
							+ "充值");
			dialog = confirmDialog;
			confirmDialog.setButton1("", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissDialog(16);
					String url = "https://pay.example/recharge/recharge.htm";
					if (GameConfig.getInstance().getTimestamp() > 0) {
						url += "?uid="
								+ GameConfig.getInstance()
										.getTimestamp();
					}
					boolean hasUC = UcBrowserLauncher
							.openUrl(PayActivity.this, url);

					if (!hasUC) {
						showDialog(4);
					}
				}

			});

			confirmDialog.setButton2("", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissDialog(16);

				}

			});
		}
			break;
		}

		return dialog;
	}

	/**
	 * 生命周期函数
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// reset u amount
		if (chargeStep.getIndex() == 4) {
			PrefUtil.setUpointBalance(getApplicationContext(), 0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

	}

	@Override
	protected void onPrepareDialog(int id, final Dialog dialog) {
		switch (id) {
		// 更新支付信息
		case 9: {
			final int positionItemIndex = getIntent().getIntExtra(
					EXTRA_KEY_CHANNEL_MODEL, 0);
			final int channelID = ((ChargeCardWay) channelList
					.get(positionItemIndex)).getId();

			SdkApi.queryPayWayUsage(this.getApplicationContext(),
					new ResultCallback() {

						@Override
						public NetworkResult checkStatus(int statusCode,
								String content) {
							SuccessResult cgResult = new SuccessResult(1);

							boolean isSuccess = false;
							ServerResponse model = new ServerResponse(content);
							if (model.getState().getCode() == 1) {
								try {
									JSONObject jArray = (JSONObject) model
											.getData();
									// change is state and buttons
									((ChargeCardWay) PayActivity.channelList
											.get(positionItemIndex))
											.updateConfig(jArray);

									isSuccess = true;
								} catch (Exception e) {

									if (PayActivity.channelList.toString()
											.length() > 0) {
										GameLog.error(
												TAG,
												PayActivity.channelList
														.toString()
														+ " parse failed!",
												PayActivity.this
														.getApplicationContext(),
												ErrorDetails.ERROR_CODE_INTERNAL,
												ErrorDetails.PARSE_ERROR_MSG);
									}
									e.printStackTrace();
								}
							}

							cgResult.setSuccess(isSuccess);
							return cgResult;

						}

						@Override
						public void onSuccess(int statusCode,
								NetworkResult result) {
							Message msg = new Message();
							msg.arg1 = positionItemIndex;
							msg.what = MSG_BALANCE_CHANGED;
							PayActivity.this.uiHandler.sendMessage(msg);

							// hide
							dismissDialog(9);
						}

						@Override
						public void onError(int statusCode, NetworkResult result) {
							// hide
							dismissDialog(9);

							Toast.makeText(PayActivity.this,
									"",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public Object onPreHandle(int statusCode,
								HttpResponse response) {
							return null;
						}

					}, channelID);
		}
			break;
		// 充值支付通道
		case 10: {
			SdkApi.getPayWayConfig(getApplicationContext(), new ResultCallback() {

				@Override
				public NetworkResult checkStatus(int statusCode, String content) {
					SuccessResult cgResult = new SuccessResult(1);

					boolean isSuccess = false;
					ServerResponse model = new ServerResponse(content);
					double ResultCode = model.getState().getCode();
					if (ResultCode == 1) {

						channelList = new ArrayList();

						showMobileCharge = false;

						try {
							JSONArray jArray = (JSONArray) model.getData();

							for (int i = 0; i < jArray.length(); ++i) {
								JSONObject JO = jArray.getJSONObject(i);
								String key = "";

								if (JO.has("tpname")) {
									key = JO.getString("tpname");
								}
								if (key
										.equalsIgnoreCase(""))
								{
									showMobileCharge = true;
								}
								if (key.equalsIgnoreCase(""))
								{
									showCardCharge = true;

								}
								if (key
										.equalsIgnoreCase("")
										&& JO.has("way"))
								{
									JSONArray way = JO.getJSONArray("way");
									ChargeCardWay ch = null;
									for (int j = 0; j < way.length(); ++j) {
										JSONObject item = way.getJSONObject(j);
										ch = new ChargeCardWay(item,
												PayActivity.this
														.getApplicationContext());

										channelList.add(ch);
									}

									isSuccess = true;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (PayActivity.channelList.toString()
									.length() > 0) {
								GameLog.error(
										TAG,
										PayActivity.channelList.toString()
												+ " parse failed!",
										PayActivity.this
												.getApplicationContext(),
										ErrorDetails.ERROR_CODE_INTERNAL,
										ErrorDetails.PARSE_ERROR_MSG);
							}

						}

						PayActivity.this.initBtnClick();
					}
					cgResult.setSuccess(isSuccess);

					return cgResult;
				}

				@Override
				public void onSuccess(int statusCode, NetworkResult status) {
					initChannelListView();
					dismissDialog(10);

				}

				@Override
				public void onError(int statusCode, NetworkResult status) {

					dismissDialog(10);

					Toast.makeText(PayActivity.this,
							"", Toast.LENGTH_SHORT).show();

				}

				@Override
				public Object onPreHandle(int statusCode, HttpResponse response) {
					return null;
				}

			});
		}
			break;
		case 12:
			SdkApi.queryUpointBalance(getApplicationContext(),
					new ResultCallback() {

						@Override
						public NetworkResult checkStatus(int statusCode,
								String content) {

							ServerResponse model = new ServerResponse(content);
							double ResultCode = model.getState().getCode();
							if(ResultCode == 1){
								String timeout ="";
								JSONObject U = null;
								try {
									U = (JSONObject) model.getData();
									if (U.has("")){
										timeout = U.getString("");
									}
									if (U.has("timeout")){
										U.getInt("timeout");
									}
									else {
										GameConfig.getInstance().getSidModel().updateSid(timeout, 0);
									}
									if(U.has("balance")){
										Message msg = new Message();
										msg.arg1 = U.getInt("balance");
										msg.what = MSG_CHANNEL_SELECTED;
										PayActivity.this.uiHandler.sendMessage(msg);

									}
								} catch (Exception e) {
									if ((U != null) && (U.toString().length() > 0)) {
										GameLog.error(TAG, U.toString()
												+ " parse failed!",
												PayActivity.this.getApplicationContext(),
												ErrorDetails.ERROR_CODE_INTERNAL,
												ErrorDetails.PARSE_ERROR_MSG);
									}
									e.printStackTrace();
								} 
							}else {
								Toast.makeText(PayActivity.this.getApplicationContext(), "", Toast.LENGTH_SHORT).show();
								upointIcon.setVisibility(View.GONE);
							}
							return null;
						}

						@Override
						public void onSuccess(int statusCode, NetworkResult result) {
							// result already be changed in checkStatus
							dismissDialog(12);

						}

						@Override
						public void onError(int statusCode,
								NetworkResult status) {
							// hide if error
							dismissDialog(12);

						}

						@Override
						public Object onPreHandle(int statusCode,
								HttpResponse response) {
							return null;
						}

					});
			break;
		default: {
		}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (GameConfig.getInstance().getTimestamp() == 0) {

			ShowLoginActivity();

		} else {
			if (chargeStep.getIndex() == 0) {
				if (channelList == null) {
					showDialog(10);
				} else if (this.paymentInfo != null
						&& GameConfig.getInstance().getTimestamp() > 0
						&& chargeStep.getIndex() == 0) {
					// update list view
					this.initChannelListView();
				}

				// 初始化用户信息
				initUserAndGameInfo();
			}
		}

		if (chargeStep.getIndex() == 4) {
			showDialog(12);
		}
		initBtnClick();
	}

	final ResultCallback chargeCallback = new ResultCallback() {

		public NetworkResult checkStatus(int statusCode, String content) {
			NetworkStatusCoded cgResult = PayResultHandler.parsePayResponse(
					content, PayActivity.this.getApplicationContext());

			if (cgResult.getCode() == -1) {
				PayActivity.this.orderInfo.setOrderId(cgResult.getLabel());
			}

			if (cgResult.getCode() == -3) {
				// to login UI
				ShowLoginActivity();
			}

			return cgResult;
		}

		public void onSuccess(int statusCode, NetworkResult result) {
			// Start next activity
			Intent intent = new Intent(PayActivity.this, PayActivity.class);
			intent.putExtra(EXTRA_KEY_ORDER_INFO, orderInfo);

			PageRange step = new PageRange();
			step.setIndex(2);
			step.setLimit(1);

			intent.putExtra(EXTRA_KEY_STEP, step);
			if (PayActivity.this.returnActivity.length() > 0) {
				intent.putExtra(EXTRA_KEY_RETURNACTIVITY,
						PayActivity.this.returnActivity);
			}
			intent.putExtra(EXTRA_KEY_PAYMENTINFO, PayActivity.this.paymentInfo);

			// add charge response
			ChargeMessage confirmMsg = new ChargeMessage(
					(NetworkStatusCoded) result);
			intent.putExtra(EXTRA_KEY_CHARGE_RESPONSE, confirmMsg);

			PayActivity.this.startActivity(intent);

			dismissDialog(6);
			PayActivity.this.finish();
		}

		public void onError(int statusCode, NetworkResult result) {
			Toast.makeText(PayActivity.this.getApplicationContext(),
					result.getMessage(), Toast.LENGTH_SHORT).show();
			// hide
			PayActivity.this.dismissDialog(6);
		}

		public Object onPreHandle(int statusCode, HttpResponse response) {
			return null;
		}

	};

	final Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_BALANCE_CHANGED:
				PayActivity.this.buildViewWithPosition(msg.arg1);
				break;
			case MSG_CHANNEL_SELECTED:{
				TextView balance = (TextView) findViewById(R.id.upointbalance);
				upointBalance = msg.arg1;
				if(balance != null){
					balance.setText(String.valueOf(upointBalance));

				}
				if (upointBalance < 100) {
					upointIcon.setVisibility(View.GONE);
				}
				PrefUtil.setUpointBalance(PayActivity.this.getApplicationContext(), upointBalance);
			}
				break;
			}
		}
	};

}
