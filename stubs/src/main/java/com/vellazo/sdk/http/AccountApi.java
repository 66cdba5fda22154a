/*
 * Stand-in for the vendor's account and pay server and its client: no such server can be had, so
 * this class keeps accounts and orders in memory and computes each reply from the request and
 * that state. Replies go through the caller's ResponseCallback on the main thread, as an
 * HttpResponse with the body the SDK's parsers read; a status other than 200 is the error code.
 * Billing answers unpaid: no charge succeeds, so every balance is 0.
 */
package com.vellazo.sdk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vellazo.sdk.charge.model.ChargeRecord;
import com.vellazo.sdk.dialog.CryptoUtils;
import com.vellazo.sdk.dialog.SdkHelper;
import com.vellazo.sdk.dialog.SdkUtils;
import com.vellazo.sdk.payment.PaymentInfo2;
import com.vellazo.sdk.security.crypto.Base64Codec;
import com.vellazo.sdk.security.crypto.SymmetricCipher;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;

public final class AccountApi {

	/** name -> {password, uid, email, token} */
	private static final HashMap<String, String[]> accounts = new HashMap<String, String[]>();
	/** phone-card order numbers */
	private static final HashSet<String> cardOrders = new HashSet<String>();
	/** phone cards taken: {id, name, amounts, number length, password length} */
	private static final String[][] CARDS = {
			{ "1", "中国移动充值卡", "10,20,30,50,100,300,500", "17", "18" },
			{ "2", "中国联通一卡充", "20,30,50,100,300,500", "15", "19" },
			{ "3", "中国电信充值卡", "50,100", "19", "18" } };
	private static int nextUid = 10001;
	private static int nextOrder = 1;

	public static synchronized void login(Context ctx, ResponseCallback cb, String username, String password) {
		String[] account = accounts.get(username);
		if (null == account) {
			reply(cb, 0, 211, "");
		} else if (!account[0].equals(password)) {
			reply(cb, 0, 212, "");
		} else {
			account[3] = UUID.randomUUID().toString();
			reply(cb, 0, 200, userXml(username, account));
		}
	}

	public static synchronized void register(Context ctx, ResponseCallback cb, String username, String password, String email) {
		if (accounts.containsKey(username)) {
			reply(cb, 1, 214, "");
			return;
		}
		for (String[] account : accounts.values()) {
			if (account[2].equalsIgnoreCase(email)) {
				reply(cb, 1, 216, "");
				return;
			}
		}
		String[] account = { password, String.valueOf(nextUid++), email, UUID.randomUUID().toString() };
		accounts.put(username, account);
		reply(cb, 1, 200, userXml(username, account));
	}

	public static synchronized void checkUsername(Context ctx, ResponseCallback cb, String username) {
		reply(cb, 2, accounts.containsKey(username) ? 214 : 200, "<user><name>" + username + "</name></user>");
	}

	/**
	 * The balance of the saved account (the session's user).
	 */
	public static synchronized void queryBalance(Context ctx, ResponseCallback cb) {
		reply(cb, 18, accounts.containsKey(SdkUtils.getSavedUsername(ctx)) ? 200 : 211, "<balance>0</balance>");
	}

	public static synchronized void requestChargeItems(Context ctx, ResponseCallback cb) {
		StringBuilder xml = new StringBuilder("<items>");
		for (String[] card : CARDS) {
			xml.append("<item id=\"").append(card[0]).append("\" name=\"").append(card[1]).append("\" description=\"")
					.append(card[2]).append("\" price=\"").append(card[3]).append("\" quantity=\"").append(card[4]).append("\"/>");
		}
		reply(cb, 11, 200, xml.append("</items>").toString());
	}

	/**
	 * Takes a card order when the card type is known and number and password have its lengths.
	 */
	public static synchronized void chargePhoneCard(Context ctx, ResponseCallback cb, ChargeRecord order, String appKey, String channel) {
		for (String[] card : CARDS) {
			if (card[0].equals(order.orderId)) {
				if (order.payUrl.length() != Integer.parseInt(card[3]) || order.remark.length() != Integer.parseInt(card[4])) {
					break;
				}
				String number = String.valueOf(nextOrder++);
				cardOrders.add(number);
				reply(cb, 10, 200, "<order><order_id>" + number + "</order_id></order>");
				return;
			}
		}
		reply(cb, 10, 223, "");
	}

	/**
	 * A card can't be charged here, so a known order has failed (221).
	 */
	public static synchronized void requestChargeOrder(Context ctx, ResponseCallback cb, String number) {
		reply(cb, 12, cardOrders.contains(number) ? 200 : 222, "<order><status>221</status></order>");
	}

	/**
	 * No Alipay trade is paid here (2 = not paid yet).
	 */
	public static synchronized void queryChargeResult(Context ctx, ResponseCallback cb, String tradeNo) {
		replyEncrypted(cb, 16, "{\"result\":2}");
	}

	public static synchronized void chargeByAlipay(Context ctx, ResponseCallback cb, int amount, String subject, String body,
			String payName, String payDesc) {
		String tradeNo = String.valueOf(nextOrder++);
		replyEncrypted(cb, 15, "{\"order\":\"out_trade_no=" + tradeNo + "&total_fee=" + amount + "\",\"trade_no\":\"" + tradeNo + "\"}");
	}

	/**
	 * Every G balance is 0 here, so an exchange lacks G coins (-7).
	 */
	public static synchronized void chargeByG(Context ctx, ResponseCallback cb, int amount, String payName, String payDesc) {
		replyEncrypted(cb, 13, "{\"result\":-7}");
	}

	/**
	 * The product is the one of the order handed to the SDK (SdkHelper.setPaymentOrder); any other
	 * is unknown (404).
	 */
	public static synchronized void getPaymentDetails(Context ctx, ResponseCallback cb, String productId) {
		PaymentInfo2 order = SdkHelper.getPaymentOrder();
		if (null == order || null == productId || !productId.equals(order.getItemId())) {
			reply(cb, 4, 404, "");
		} else {
			reply(cb, 4, 200, "<product><name>" + order.getItemName() + "</name></product>");
		}
	}

	/**
	 * Needs the app key (the order id); the balance never covers the amount (219).
	 */
	public static synchronized void submitOrder(Context ctx, ResponseCallback cb, PaymentInfo2 order) {
		reply(cb, 3, null == order.getOrderId() ? 426 : 219, "");
	}

	public static synchronized void notifyPayment(Context ctx, ResponseCallback cb, String orderInfo, String productId) {
		reply(cb, 5, 200, "");
	}

	private static String userXml(String username, String[] account) {
		return "<user><name>" + username + "</name><uid>" + account[1] + "</uid><email>" + account[2]
				+ "</email><token>" + account[3] + "</token></user>";
	}

	/**
	 * Encrypted as CryptoUtils.decryptToString reads it; the body stays empty when its key can't
	 * encrypt.
	 */
	private static void replyEncrypted(ResponseCallback cb, int request, String json) {
		byte[] encrypted = new SymmetricCipher().encrypt(json.getBytes(StandardCharsets.UTF_8), CryptoUtils.emptyKey);
		reply(cb, request, 200, null == encrypted ? new byte[0] : Base64Codec.encode(encrypted));
	}

	private static void reply(ResponseCallback cb, int request, int status, String body) {
		reply(cb, request, status, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(final ResponseCallback cb, final int request, final int status, final byte[] body) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (200 != status) {
					cb.onFailure(request, status);
					return;
				}
				BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, "OK");
				response.setEntity(new ByteArrayEntity(body));
				Object result = cb.handleResponse(request, response);
				if (null == result) {
					cb.onFailure(request, -2);
				} else if (result instanceof Integer) {
					cb.onFailure(request, (Integer) result);
				} else {
					cb.onSuccess(request, result);
				}
			}
		});
	}
}
