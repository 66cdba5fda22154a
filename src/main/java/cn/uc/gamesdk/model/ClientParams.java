/*
 * Gathers client request parameters (a session id, device details, and SDK and OS version strings)
 * and serializes them as JSON under the short keys ex, fr, os, si and ve. The session id is read
 * from preferences at construction and written back on each set, so a new instance starts with the
 * last stored one. extraInfo stays null until collectDeviceInfo runs, and until then it is sent as
 * an empty string. toJson and toString build the same object, one as JSON and one as text.
 */
package cn.uc.gamesdk.model;

import android.content.Context;

import cn.uc.gamesdk.util.GameLog;
import cn.uc.gamesdk.util.NetworkStatus;
import cn.uc.gamesdk.util.PhoneInfo;
import cn.uc.gamesdk.util.PrefUtil;

import org.json.JSONObject;

public class ClientParams {

	/**
	 * Used for the preference and device lookups.
	 */
	private Context context;

	// sid
	private String sessionId;

	// 附加信息, fields separated by "|"
	// eg: imei:XXXXX|imsi:XXXXX
	private String extraInfo;

	private String sdkVersion;
	private String os;
	private String osVersion;

	private static final String TAG = "ClientParaModel";

	public ClientParams(Context context) {
		this.context = context;
		// Loads the session and version defaults at construction; device details are gathered only
		// by collectDeviceInfo.
		this.loadDefaults();
	}

	/**
	 * 初始化
	 */
	private void loadDefaults() {
		sessionId = PrefUtil.getSessionInfo(context);
		// The OS version is the platform release string with an "android-" prefix.
		osVersion = "android-" + android.os.Build.VERSION.RELEASE;
		os = "android";
		sdkVersion = "A-1.4.1";
	}

	/**
	 * @return the sessionId
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * @param sessionId
	 *            the sessionId to set
	 */
	public void setSessionId(String sessionId) {
		// The value is saved to preferences before the field is set, so later instances read the
		// same session.
		PrefUtil.setSessionInfo(context, sessionId);
		this.sessionId = sessionId;
	}

	/**
	 * @return the extraInfo
	 */
	public String getExtraInfo() {
		return extraInfo;
	}

	/**
	 * @param extraInfo
	 *            the extraInfo to set
	 */
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	/**
	 * @return the sdkVersion
	 */
	public String getSdkVersion() {
		return sdkVersion;
	}

	/**
	 * @return the os
	 */
	public String getOs() {
		return os;
	}

	/**
	 * @return the osVersion
	 */
	public String getOsVersion() {
		return osVersion;
	}

	public boolean hasSessionId() {
		// An empty string counts as having no session.
		return sessionId != null && sessionId.length() > 0;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			// A null value is sent as an empty string, so every key is always present in the
			// output.
			if (extraInfo != null) {
				json.put("ex", extraInfo);
			} else {
				json.put("ex", "");
			}
			if (osVersion != null) {
				json.put("fr", osVersion);
			} else {
				json.put("fr", "");
			}
			if (os != null) {
				json.put("os", os);
			} else {
				json.put("os", "");
			}
			if (sessionId != null) {
				json.put("si", sessionId);
			} else {
				json.put("si", "");
			}
			if (sdkVersion != null) {
				json.put("ve", sdkVersion);
			} else {
				json.put("ve", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			GameLog.warn(TAG, e.toString());
		}
		return json;
	}

	/* 获取设备信息 */
	public void collectDeviceInfo() {
		String imei = PhoneInfo.getDeviceId2(context);
		String imsi = PhoneInfo.getSubscriberId2(context);
		String mobi = PhoneInfo.getPhoneNumber(context);
		String model = android.os.Build.MODEL;
		String net = NetworkStatus.getApnExtraInfo(context);
		// Values are joined in a fixed order with "|" separators; a null value appears as the text
		// "null" through string concatenation.
		this.extraInfo = "imei:" + imei + "|imsi:" + imsi + "|model:" + model
				+ "|net:" + net + "|mobi:" + mobi;
	}

	@Override
	public String toString() {
		// Builds the same keys and defaults as toJson, so a change to one must be repeated in the
		// other.
		JSONObject json = new JSONObject();
		try {
			if (extraInfo != null) {
				json.put("ex", extraInfo);
			} else {
				json.put("ex", "");
			}
			if (osVersion != null) {
				json.put("fr", osVersion);
			} else {
				json.put("fr", "");
			}
			if (os != null) {
				json.put("os", os);
			} else {
				json.put("os", "");
			}
			if (sessionId != null) {
				json.put("si", sessionId);
			} else {
				json.put("si", "");
			}
			if (sdkVersion != null) {
				json.put("ve", sdkVersion);
			} else {
				json.put("ve", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			GameLog.warn(TAG, e.toString());
		}
		return json.toString();
	}
}
