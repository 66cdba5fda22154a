/*
 * Static helper for the SDK's dialogs and payment flow. It holds the shared payment state (current
 * order, SMS channel selector, charge item list) in static fields that setters fill and getters
 * read, plus a density flag that initDensityFlag computes and createTitleBar reads to pick image
 * assets, so that flag should be set before views are built. The other methods build small dialog
 * views, convert strings and bytes, sign orders, decode HTTP bodies and check that the SIM and
 * airplane mode allow SMS payment.
 */
package com.vellazo.sdk.dialog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellazo.sdk.charge.model.ChargeItemList;
import com.vellazo.sdk.charge.util.StreamUtil;
import com.vellazo.sdk.common.util.HashUtil;
import com.vellazo.sdk.payment.PaymentInfo2;
import com.vellazo.sdk.payment.sms.PaymentOperatorException;
import com.vellazo.sdk.payment.sms.SmsChannelSelector;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class SdkHelper {
	/**
	 * Shared state is plain statics with no synchronization, so each value is one global slot per
	 * process that every caller reads and overwrites.
	 */
	private static ChargeItemList chargeCallback;
	private static PaymentInfo2 paymentOrder;
	private static SmsChannelSelector smsController;
	/**
	 * Stays false until initDensityFlag runs, and any failure there resets it to false.
	 */
	private static boolean highDensity = false;

	/**
	 * Forwards to safeParseInt, so null or unparsable text yields 0 rather than an exception.
	 */
	public static int parseInt(String paramString) {
		return safeParseInt(paramString);
	}

	/**
	 * Title bar spanning the full width (-1) with wrap-content height (-2), pinned to the parent's
	 * top by rule 10 with -1 meaning true. The logo is pinned right by rule 11 with a 10px right
	 * margin.
	 */
	public static View createTitleBar(Context paramContext, String paramString) {
		RelativeLayout localRelativeLayout1 = new RelativeLayout(paramContext);
		localRelativeLayout1.setBackgroundColor(-984326);
		RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-1, -2);
		localLayoutParams1.addRule(10, -1);
		localRelativeLayout1.setLayoutParams(localLayoutParams1);
		// Asset choice depends on highDensity, so the result changes if initDensityFlag has not
		// run yet.
		localRelativeLayout1
				.setBackgroundDrawable(loadDrawable(highDensity ? "title_background.png" : "title_background_hdpi.png"));
		TextView localTextView = new TextView(paramContext);
		localTextView.setTextColor(-1);
		localTextView.setPadding(10, 10, 0, 10);
		localTextView.setTextSize(23.0F);
		localTextView.setText(paramString);
		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams.addRule(9, -1);
		localRelativeLayout1.addView(localTextView);
		ImageView localImageView = new ImageView(paramContext);
		localImageView.setImageDrawable(loadDrawable(highDensity ? "gfan-logo-half.png" : "gfan-logo-half_hdpi.png"));
		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams2.setMargins(0, 0, 10, 0);
		localLayoutParams2.addRule(11, -1);
		localImageView.setLayoutParams(localLayoutParams2);
		localImageView.setPadding(10, 10, 0, 0);
		localRelativeLayout1.addView(localImageView);
		return localRelativeLayout1;
	}

	/**
	 * The LinearLayout keeps its default horizontal orientation, so the label column sits left of
	 * the value column and the newline-separated rows line up one to one.
	 */
	public static LinearLayout createServiceContactView(Context paramContext) {
		LinearLayout localLinearLayout1 = new LinearLayout(paramContext);
		TextView localTextView1 = new TextView(paramContext);
		localTextView1.setTextSize(16.0F);
		localTextView1.setPadding(10, 10, 0, 10);
		localTextView1.setText("客服电话：\n客服信箱：\n客服时间：");
		localTextView1.setTextColor(-13487566);
		localLinearLayout1.addView(localTextView1);
		TextView localTextView2 = new TextView(paramContext);
		localTextView2.setTextSize(16.0F);
		localTextView2.setFocusable(true);
		localTextView2.setClickable(true);
		localTextView2.setLinkTextColor(-24576);
		localTextView2.setText("400-000-0000\nsupport@service.example\n周一~周五9:00-18:00");
		// Mask 6 combines Linkify's email (2) and phone (4) flags, turning the number and address
		// into tappable links.
		Linkify.addLinks(localTextView2, 6);
		localLinearLayout1.addView(localTextView2);
		return localLinearLayout1;
	}

	/**
	 * Parses as a long and then narrows to int, so values beyond the int range wrap: "4294967297"
	 * gives 1. Surrounding spaces are trimmed, so " 42 " gives 42, while null, empty or
	 * non-numeric text gives 0.
	 */
	private static int safeParseInt(String paramString) {
		int i = 0;
		if (paramString != null) {
			try {
				i = (int) Long.parseLong(paramString.trim(), 10);
			} catch (NumberFormatException localNumberFormatException) {
			}
		}
		return i;
	}

	public static PaymentInfo2 getPaymentOrder() {
		return paymentOrder;
	}

	public static void setPaymentOrder(PaymentInfo2 paramPaymentInfo) {
		paymentOrder = paramPaymentInfo;
	}

	public static com.vellazo.sdk.payment.sms.SmsChannelSelector getSmsController() {
		return smsController;
	}

	public static void setSmsController(SmsChannelSelector paramSmsChannelSelector) {
		smsController = paramSmsChannelSelector;
	}

	/**
	 * Requires setPaymentOrder to have been called, otherwise this throws NullPointerException.
	 * Integer division truncates, so an amount of 23 gives 4.
	 */
	public static int getChargeUnit() {
		return paymentOrder.getAmount() / 5;
	}

	/**
	 * Codes -1 and -2 name local network and server failures; 211–217 and 421–427 map to specific
	 * server messages. Any other code, 500 included, gets the generic unknown-error text.
	 */
	public static String getErrorMessage(int paramInt) {
		switch (paramInt) {
			default:
				return "抱歉，未知服务器端错误";
			case -2:
				return "抱歉，服务端异常";
			case -1:
				return "抱歉，网络连接错误";
			case 211:
				return "用户名不存在";
			case 212:
				return "密码错误";
			case 213:
				return "用户名格式非法";
			case 214:
				return "用户名已存在";
			case 215:
				return "email格式有误";
			case 216:
				return "email已存在";
			case 217:
				return "注册密码不合法";
			case 421:
				return "userAgent参数为空或参数不完整";
			case 422:
				return "xml解析错误或者密钥不正确";
			case 423:
				return "xml中参数缺失或参数类型错误";
			case 424:
				return "渠道不存在或渠道无效";
			case 425:
				return "更改数值超出范围";
			case 426:
				return "appkey不存在或无效";
			case 427:
				return "请求解码失败";
			case 500:
		}
		return "抱歉，未知服务器端错误";
	}

	public static TextView createDivider(Context paramContext) {
		TextView localTextView = new TextView(paramContext);
		localTextView.setBackgroundResource(android.R.drawable.divider_horizontal_dark);
		return localTextView;
	}

	public static ChargeItemList getChargeCallback() {
		return chargeCallback;
	}

	public static void setChargeCallback(ChargeItemList paramChargeItemList) {
		chargeCallback = paramChargeItemList;
	}

	/**
	 * Null gives an empty array. The fallback path runs only if the platform rejects the UTF-8
	 * charset name.
	 */
	public static byte[] getUtf8Bytes(String param) {
		byte[] result;
		if (param == null) {
			result = new byte[0];
		} else {
			try {
				return param.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				try {
					ByteArrayOutputStream output = new ByteArrayOutputStream();
					DataOutputStream dos = new DataOutputStream(output);
					// writeUTF emits modified UTF-8, which differs from standard UTF-8 for NUL and
					// supplementary characters, and it throws an IOException past 65535 encoded
					// bytes, which lands in the empty-array branch below.
					dos.writeUTF(param);
					byte[] utfe = output.toByteArray();
					output.close();
					dos.close();
					// drop the two-byte length prefix written by writeUTF
					result = new byte[utfe.length - 2];
					System.arraycopy(utfe, 2, result, 0, result.length);
				} catch (IOException e2) {
					result = new byte[0];
				}
			}
		}
		return result;
	}

	/**
	 * length must not exceed bytes.length, otherwise the String constructor throws an index
	 * exception that is not caught here. Null bytes give "".
	 */
	public static String bytesToString(byte[] bytes, int length) {
		String result = "";
		try {
			if (bytes == null) {
				result = "";
			} else {
				result = new String(bytes, 0, length, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
		}
		return result;
	}

	/**
	 * The hash input joins, with no separators, the URL-encoded status message, order id,
	 * URL-encoded item id, current millisecond time and local IP. The timestamp makes each call
	 * give a different remark for the same order.
	 */
	public static void signOrder(PaymentInfo2 order) {
		final String ip = getLocalIpAddress();
		final StringBuilder sb = new StringBuilder();
		String strToHash = "";
		try {
			sb.append(URLEncoder.encode(order.getStatusMessage(), "UTF-8"));
			sb.append(order.getOrderId());
			sb.append(URLEncoder.encode(order.getItemId(), "UTF-8"));
			sb.append(System.currentTimeMillis());
			sb.append(ip);
			strToHash = sb.toString();
		} catch (UnsupportedEncodingException e) {
		}
		order.setRemark(HashUtil.hash(strToHash));
	}

	/**
	 * Returns the first non-loopback address in interface enumeration order, which may be IPv4 or
	 * IPv6. Returns "" when none exists or enumeration fails.
	 */
	private static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr
						.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
		}
		return "";
	}

	/**
	 * Keys are cast to String, so a map with a non-String key throws ClassCastException, which is
	 * not caught. A null map or a JSONException gives "".
	 */
	public static String mapToJson(HashMap map) {
		if (map == null) {
			return "";
		}
		Iterator iter = map.keySet().iterator();
		JSONObject json = new JSONObject();
		try {
			while (iter.hasNext()) {
				String key = (String) iter.next();
				json.put(key, map.get(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
		return json.toString();
	}

	/**
	 * Flag 128 is GET_META_DATA. targetSdkVersion is read by reflection; a value below 4 or any
	 * lookup failure leaves the flag false. Otherwise density decides: 1.5 gives true, 1.0 gives
	 * false.
	 */
	public static void initDensityFlag(Context ctx) {
		try {
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), 128);
			Class appInfoClazz = appInfo.getClass();
			try {
				Field targetSdkVersionField = appInfoClazz.getField("targetSdkVersion");
				int targetVersion = targetSdkVersionField.getInt(appInfo);
				if (targetVersion < 4) {
					highDensity = false;
					return;
				}
			} catch (SecurityException e) {
				highDensity = false;
				return;
			} catch (NoSuchFieldException e) {
				highDensity = false;
				return;
			} catch (IllegalArgumentException e) {
				highDensity = false;
				return;
			} catch (IllegalAccessException e) {
				highDensity = false;
				return;
			}
		} catch (PackageManager.NameNotFoundException e) {
			highDensity = false;
			return;
		}
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		float density = metrics.density;
		highDensity = density > 1 ? true : false;
	}

	public static boolean isHighDensity() {
		return highDensity;
	}

	/**
	 * A relative name resolves against ResourceLoader's package on the classpath, not against
	 * Android res.
	 */
	public static Drawable loadDrawable(String id) {
		final InputStream stream = ResourceLoader.class.getResourceAsStream(id);
		return Drawable.createFromStream(stream, id);
	}

	public static String readResourceText(String resourceId) {
		final InputStream in = ResourceLoader.class.getResourceAsStream(resourceId);
		return StreamUtil.read(in);
	}

	/**
	 * seq selects the decoding: the listed values read the entity as UTF-8 text, and any other
	 * value, such as 5, passes the raw bytes to CryptoUtils.decryptToString. Parse or I/O failure
	 * returns null.
	 */
	public static String readResponseBody(int seq, HttpResponse response) {
		String raw = null;
		try {
			switch (seq) {
				// these request types get a plain UTF-8 body
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 6:
				case 7:
				case 10:
				case 11:
				case 12:
				case 18:
					raw = EntityUtils.toString(response.getEntity(), "UTF-8");
					break;

				default:
					raw = CryptoUtils.decryptToString(EntityUtils.toByteArray(response.getEntity()));
			}
		} catch (ParseException e) {
		} catch (IOException e) {
		}
		return raw;
	}

	public static String getAppInfo(Context ctx) {
		String label = "";
		final PackageManager pm = ctx.getPackageManager();
		try {
			final ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			label = pm.getApplicationLabel(ai).toString();
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Label stays "" if the package lookup fails, giving e.g.
		// "packageName=a.b,appName=,channelID=1".
		return "packageName=" + ctx.getPackageName() + ",appName=" + label + ",channelID=1";
	}

	/**
	 * Takes characters 8–9 of the SIM serial: "ABCDEFGHIJ" gives "IJ". Serials shorter than 10
	 * give "01"; a missing serial throws from getSimSerialNumber.
	 */
	public static String getSimRegionCode(Context ctx) throws PaymentOperatorException {
		String serial = getSimSerialNumber(ctx);
		if (serial.length() < 10) {
			return "01";
		} else {
			return serial.substring(8, 10);
		}
	}

	/**
	 * Takes characters 4–5 of the SIM serial: "ABCDEF" gives "EF". Serials shorter than 6 give
	 * "00".
	 */
	public static String getSimOperatorCode(Context ctx) throws PaymentOperatorException {
		String serial = getSimSerialNumber(ctx);
		if (serial.length() < 6) {
			return "00";
		} else {
			return serial.substring(4, 6);
		}
	}

	private static String getSimSerialNumber(Context ctx) throws PaymentOperatorException {
		final TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		final String sn = tm.getSimSerialNumber();
		// Null and empty serials are both rejected, so callers can index the result safely.
		if (TextUtils.isEmpty(sn)) {
			throw new PaymentOperatorException("对不起，您所使用的手机运营商所属的地区不支持此短信激活功能。");
		}
		return sn;
	}

	public static void clearSmsController() {
		if (smsController != null) {
			smsController = null;
		}
	}

	/**
	 * A stored value of -1 means no session time was saved yet, which forces an update. Otherwise
	 * the time is renewed only after more than 1,200,000 ms (20 minutes): a value stored 1,500,000
	 * ms ago is refreshed, one stored 600,000 ms ago is kept.
	 */
	public static void refreshSessionTime(Context ctx) {
		long now = System.currentTimeMillis();
		long last = SdkUtils.getSessionTime(ctx);
		if (last == -1) {
			SdkUtils.updateSessionTime(ctx);
		}
		if (now - last > 1200000) {
			SdkUtils.updateSessionTime(ctx);
		}
	}

	/**
	 * Airplane mode is checked first, so it takes precedence in the message shown. Any SIM state
	 * other than READY, such as absent or PIN-locked, is rejected.
	 */
	public static void checkSmsAvailable(Context ctx) throws PaymentOperatorException {
		if (isAirplaneModeOn(ctx)) {
			throw new PaymentOperatorException("当前手机设置为飞行模式，不能发送短信。");
		}
		final TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		final int state = tm.getSimState();
		if (TelephonyManager.SIM_STATE_READY != state) {
			throw new PaymentOperatorException("对不起，短信发送不成功、无法激活此功能，请插入SIM卡后再试。");
		}
	}

	private static boolean isAirplaneModeOn(Context ctx) {
		try {
			final String AIRPLANE_MODE_ON = "airplane_mode_on";
			// Reads the system airplane_mode_on setting; 1 means on, and a missing setting counts
			// as off.
			final int airplane = Settings.System.getInt(ctx.getContentResolver(), AIRPLANE_MODE_ON);
			return airplane == 1;
		} catch (Settings.SettingNotFoundException e) {
			return false;
		}
	}

}
