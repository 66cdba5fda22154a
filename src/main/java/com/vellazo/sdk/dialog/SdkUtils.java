package com.vellazo.sdk.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.vellazo.sdk.icon.Channel;
import com.vellazo.sdk.icon.ChannelFactory;
import com.vellazo.sdk.payment.PaymentInfo2;
import com.vellazo.sdk.payment.sms.PaymentOperatorException;

import java.util.ArrayList;

/**
 * Account, session and charge state of the SDK, kept in one SharedPreferences file.
 */
public final class SdkUtils {

	/** 充值方式，依次为支付宝、G币兑换和电话卡。 */
	private static final String[] CHARGE_TYPES = { "alipay", "g", "phonecard" };

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences("com.vellazo.sdk", Context.MODE_PRIVATE);
	}

	/**
	 * -1 when no session time is stored.
	 */
	public static long getSessionTime(Context ctx) {
		return prefs(ctx).getLong("session_time", -1L);
	}

	public static void updateSessionTime(Context ctx) {
		prefs(ctx).edit().putLong("session_time", System.currentTimeMillis()).commit();
	}

	public static void clearSession(Context ctx) {
		prefs(ctx).edit().remove("session").remove("session_time").commit();
	}

	public static void enableAutoLogin(Context ctx) {
		prefs(ctx).edit().putBoolean("auto_login", true).commit();
	}

	public static void saveAccount(Context ctx, int uid, String username) {
		prefs(ctx).edit().putLong("uid", uid).putString("username", username).commit();
	}

	/**
	 * The order's status message is the username, so it is kept as the saved username.
	 */
	public static void saveStatusMessage(Context ctx, String username) {
		prefs(ctx).edit().putString("username", username).commit();
	}

	public static String getSavedUsername(Context ctx) {
		return prefs(ctx).getString("username", null);
	}

	/**
	 * -1 when no account is saved.
	 */
	public static long getUserId(Context ctx) {
		return prefs(ctx).getLong("uid", -1L);
	}

	/**
	 * Opens a session for the saved account and starts its clock.
	 */
	public static void refreshLoginState(Context ctx) {
		prefs(ctx).edit().putString("session", getSavedUsername(ctx))
				.putLong("session_time", System.currentTimeMillis()).commit();
	}

	public static String getSession(Context ctx) {
		return prefs(ctx).getString("session", null);
	}

	/**
	 * Logged in while a session is open.
	 */
	public static boolean isLoggedIn(Context ctx) {
		return getSession(ctx) != null;
	}

	/**
	 * null when no default is set.
	 */
	public static String getDefaultChargeType(Context ctx) {
		return prefs(ctx).getString("charge_type", null);
	}

	/**
	 * null clears the default.
	 */
	public static void setDefaultChargeType(Context ctx, String type) {
		prefs(ctx).edit().putString("charge_type", type).commit();
	}

	public static boolean isChargeTypeEnabled(Context ctx, String type) {
		for (Channel channel : getChannels(ctx, false)) {
			if (channel.getKey().equals(type)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True while the charge type is still offered: its card form shows again once the card list is
	 * in, and the picker's hint says the type failed, not that it is no longer offered.
	 */
	public static boolean isMethodFailed(Context ctx, String type) {
		return isChargeTypeEnabled(ctx, type);
	}

	/**
	 * An order is pending when the shared payment order is for an item, that is when charging was
	 * opened from a purchase.
	 */
	public static boolean hasPendingOrder(Context ctx) {
		PaymentInfo2 order = SdkHelper.getPaymentOrder();
		return order != null && order.getItemId() != null;
	}

	/**
	 * The charge channels. refresh drops the cached channels first.
	 */
	public static Channel[] getChannels(Context ctx, boolean refresh) {
		if (refresh) {
			ChannelFactory.clearCache();
		}
		Channel[] channels = new Channel[CHARGE_TYPES.length];
		for (int i = 0; i < channels.length; i++) {
			channels[i] = ChannelFactory.getChannel(CHARGE_TYPES[i]);
		}
		return channels;
	}

	/**
	 * The pay channels for a pay type: "overage" pays from the balance, "sms" by SMS when the
	 * phone can send one, "all" both.
	 */
	public static ArrayList<Channel> getPayChannels(Context ctx, String payType) {
		ArrayList<Channel> channels = new ArrayList<Channel>();
		if ("overage".equals(payType) || "all".equals(payType)) {
			channels.add(ChannelFactory.getChannel("jifengquan"));
		}
		if (("sms".equals(payType) || "all".equals(payType)) && prefs(ctx).getBoolean("sms_ready", false)) {
			channels.add(ChannelFactory.getChannel("sms"));
		}
		return channels;
	}

	/**
	 * A new payment starts with freshly built channels.
	 */
	public static void initPayment(Context ctx) {
		ChannelFactory.clearCache();
	}

	/**
	 * Records whether this phone can send the payment SMS.
	 */
	public static void initSmsState(Context ctx) {
		boolean ready = true;
		try {
			SdkHelper.checkSmsAvailable(ctx);
		} catch (PaymentOperatorException e) {
			ready = false;
		}
		prefs(ctx).edit().putBoolean("sms_ready", ready).commit();
	}

	/**
	 * The SMS amount paid towards an earlier, cancelled purchase.
	 */
	public static int getSavedSmsAmount(Context ctx) {
		return prefs(ctx).getInt("sms_amount", 0);
	}

	/**
	 * A completed SMS purchase uses up the saved amount.
	 */
	public static void onSmsPaySucceeded(Context ctx) {
		prefs(ctx).edit().remove("sms_amount").commit();
	}
}
