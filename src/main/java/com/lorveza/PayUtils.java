/*
 * Talks to the game's web service through HTTP form posts; each public call first logs the player
 * in, then sends a signed method call and returns or stores the reply. postForm is the single
 * transport. It keeps the server's session cookie in a static field, which is sent back as a
 * cookie header and appended to every signature string. Because login refreshes that field, login
 * must run before a signature is built. All state is shared in static fields, and every call
 * blocks on the network.
 */
package com.lorveza;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.catalog.PasswordEncoder;
import com.umeng.common.a_2;

public final class PayUtils {
	/**
	 * Filled by loadOnSaleGoods with one row per on-sale item. Index 0 is built from goo_price and
	 * index 1 from goo_gold, each followed by the item's description.
	 */
	public static String[][] goodsLabels;
	private static DefaultHttpClient httpClient;
	private static HttpPost httpPost;
	private static HttpEntity requestEntity;
	private static HttpResponse httpResponse;
	/**
	 * Holds the value of the ASP.NET_SessionId cookie from the last 200 reply that carried it. It
	 * stays null until then, and a null is concatenated into signatures as the text null.
	 */
	private static String sessionId = null;
	/**
	 * Holds the raw item maps from the last loadOnSaleGoods reply; goodsMap is only the map being
	 * filled inside the loop.
	 */
	private static List goodsList = new ArrayList();
	private static Map goodsMap = null;

	/**
	 * Returns the raw reply body, or null if the login or the post fails. Clans are joined with
	 * commas, so {3, 5} gives "3,5", and the clans field is sent only when the array is non-empty.
	 */
	public static String buyGoods(long goo_sn, short[] clans) {
		String message = null;
		if (login(true)) {
			Map params = new HashMap();
			params.put("format", "json");
			long callId = System.currentTimeMillis();
			params.put("call_id", callId + "");
			params.put("method", "Goods.Buy");
			String goo_sn_str = goo_sn + "";
			params.put("goo_sn", goo_sn_str);
			String clan_str = "";
			if (clans != null && clans.length > 0) {
				for (int k = 0; k < clans.length; k++) {
					clan_str += clans[k] + (k == clans.length - 1 ? "" : ",");
				}
				params.put("clans", clan_str);
			}
			String is_gold_str = 2 + "";
			params.put("is_gold", is_gold_str);
			// The signature text is every sent field written as name=value in alphabetical name
			// order with no separators, followed by the session id. The clans pair is left out
			// exactly when the form leaves it out, so the signature and the form stay in step.
			String sigStr = (clans != null && clans.length > 0 ? "call_id=" + callId + "clans=" + clan_str + "format=json"
					+ "goo_sn=" + goo_sn_str + "is_gold=" + is_gold_str
					+ "method=Goods.Buy" + sessionId : "call_id=" + callId + "format=json" + "goo_sn=" + goo_sn_str
					+ "is_gold=" + is_gold_str + "method=Goods.Buy" + sessionId);
			params.put("sig", PasswordEncoder.encode(sigStr.getBytes()));
			message = postForm(KaKa.httpBase + "api/restserver.aspx", params);
		}
		return message;
	}

	/**
	 * Returns the reply's message field. It returns null when the login fails, the post fails, or
	 * the reply is not JSON or lacks that field.
	 */
	public static String addFriend(String friendStr) {
		if (login(true)) {
			Map params = new HashMap();
			params.put("format", "json");
			long callId = System.currentTimeMillis();
			params.put("call_id", callId + "");
			params.put("method", "FriendShips.Create");
			params.put("friend_name", friendStr);

			String sigStr = "call_id=" + callId + "format=json" + "friend_name=" + friendStr
					+ "method=FriendShips.Create" + sessionId;
			params.put("sig", PasswordEncoder.encode(sigStr.getBytes()));
			String msgStr = postForm(KaKa.httpBase + "api/restserver.aspx", params);

			if (msgStr != null) {
				try {
					JSONObject oJsonObject = new JSONObject(msgStr);
					String message = oJsonObject.getString("message");
					return message;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Form field order follows HashMap iteration and is therefore unspecified; this has no effect
	 * on signatures, which the callers build separately.
	 */
	private static String postForm(String requestURL, Map form) {
		httpPost = new HttpPost(requestURL);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (form != null) {
			for (Iterator iter = form.keySet().iterator(); iter.hasNext();) {
				String name = (String) iter.next();
				String value = (String) form.get(name);
				NameValuePair valuePair = new BasicNameValuePair(name, value);
				params.add(valuePair);
			}
		}
		try {
			requestEntity = new UrlEncodedFormEntity(params, "utf-8");
			httpPost.setEntity(requestEntity);
			if (sessionId != null)
				httpPost.setHeader("Cookie", "ASP.NET_SessionId=" + sessionId);
			// A fresh client on every request starts with an empty cookie store. The session is
			// therefore carried only by the header set above and by sessionId.
			httpClient = new DefaultHttpClient();
			httpResponse = httpClient.execute(httpPost);
			// Only a 200 reply yields a body and updates sessionId; any other status, or an IO
			// failure, returns null.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				HttpEntity responseEntity = httpResponse.getEntity();
				List<Cookie> cookies = httpClient.getCookieStore().getCookies();
				for (int i = 0; i < cookies.size(); i++) {
					if ("ASP.NET_SessionId".equals(cookies.get(i).getName())) {
						a_2.d("cookise", "cookise");
						sessionId = cookies.get(i).getValue();
						break;
					}
				}
				return EntityUtils.toString(responseEntity);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Uses login(false), which for most accounts sends the email instead of the password. The
	 * reply is expected to hold two script tags, and each of their src URLs is fetched with an
	 * empty post.
	 */
	public static void syncBbs() {
		if (login(false)) {
			Map params = new HashMap();
			params.put("format", "json");
			long callId = System.currentTimeMillis();
			params.put("call_id", callId + "");
			params.put("method", "Players.SynBbs");

			String sigStr = "call_id=" + callId + "format=json" + "method=Players.SynBbs" + sessionId;
			params.put("sig", PasswordEncoder.encode(sigStr.getBytes()));
			String msgStr = postForm(KaKa.httpBase + "api/restserver.aspx", params);
			if (msgStr == null) {
				return;
			}
			// For a body containing src="A" reload="1"></script><script type="text/javascript"
			// src="B" reload="1"></script>, the first cut yields A. The second cut, taken after
			// that separator and up to the next closing marker, yields B.
			int start = msgStr.indexOf("<script type=\"text/javascript\" src=\"");
			if (start != -1) {
				String url = msgStr.substring(start + "<script type=\"text/javascript\" src=\"".length(),
						msgStr.indexOf("\" reload=\"1\"></script><script type=\"text/javascript\" src=\""));
				postForm(url, null);

				int start2 = msgStr.indexOf("\" reload=\"1\"></script><script type=\"text/javascript\" src=\"");
				String url2 = msgStr.substring(start2 + "\" reload=\"1\"></script><script type=\"text/javascript\" src=\"".length(), msgStr.length());
				url = url2.substring(0, url2.indexOf("\" reload=\"1\"></script>"));
				postForm(url, null);
			}
		}
	}

	/**
	 * Account 10 sends the password, with md5 0 for dcnUser accounts and 1 otherwise, or the email
	 * with md5 0 when usePwd is false. Accounts 41 and 42 send a fixed password with md5 1, and
	 * all other accounts send the password with 1 or the email with 0. The call succeeds only when
	 * the reply's value field is 0; any other value, a failed post or unparsable JSON gives false.
	 */
	private static boolean login(boolean usePwd) {
		Map params = new HashMap();
		params.put("nickname", KaKa.playerData.name);
		if (KaKa.accountId == 10) {
			if (usePwd) {
				params.put("pwd", KaKa.password);
				params.put("md5", KaKa.dcnUser ? "0" : "1");
			} else {
				params.put("pwd", KaKa.accountEmail);
				params.put("md5", "0");
			}
		} else if (KaKa.accountId == 42 || KaKa.accountId == 41) {
			params.put("pwd", "|ZJNoPassword!|");
			params.put("md5", "1");
		} else {
			params.put("pwd", usePwd ? KaKa.password : KaKa.accountEmail);
			params.put("md5", usePwd ? "1" : "0");
		}

		String messageJsonStr = postForm(KaKa.httpBase + "login.aspx", params);
		if (messageJsonStr != null) {
			try {
				JSONObject oJsonObject = new JSONObject(messageJsonStr);
				int value = oJsonObject.getInt("value");
				String message = oJsonObject.getString("message");
				if (value != 0) {
					a_2.d("msg", message);
					return false;
				} else {
					a_2.d("msg", message);
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Requests goods of type 1, rebuilds goodsList from the reply array, then rebuilds goodsLabels
	 * from goodsList.
	 */
	public static void loadOnSaleGoods() {
		if (login(true)) {
			Map params = new HashMap();
			params.put("format", "json");
			long callId = System.currentTimeMillis();
			params.put("call_id", callId + "");
			params.put("method", "Goods.GetOnSaleGoodsBytype");
			String goo_type = 1 + "";
			params.put("goo_type", goo_type);
			String sigStr = "call_id=" + callId + "format=json" + "goo_type=" + goo_type
					+ "method=Goods.GetOnSaleGoodsBytype" + sessionId;
			params.put("sig", PasswordEncoder.encode(sigStr.getBytes()));

			String msgStr = postForm(KaKa.httpBase + "api/restserver.aspx", params);
			if (msgStr != null) {
				try {
					JSONArray oJsonArray = new JSONArray(msgStr);
					int len = oJsonArray.length();
					// the labels below are sized for this response only
					goodsList.clear();
					// A missing field makes getInt or getString throw, which stops parsing at that
					// item. goodsList then keeps only the items before it, and goodsLabels keeps
					// its previous contents.
					for (int i = 0; i < len; i++) {
						JSONObject oJsonObject = oJsonArray.getJSONObject(i);
						int goo_sn = oJsonObject.getInt("goo_sn");
						String goo_name = oJsonObject.getString("goo_name");
						String goo_desc = oJsonObject.getString("goo_desc");
						int goo_price = oJsonObject.getInt("goo_price");
						int clan_qty = oJsonObject.getInt("clan_qty");
						int char_max = oJsonObject.getInt("char_max");
						int char_qty = oJsonObject.getInt("char_qty");
						int rare_qty = oJsonObject.getInt("rare_qty");
						int coin_qty = oJsonObject.getInt("coin_qty");
						int goo_type2 = oJsonObject.getInt("goo_type");
						int new_char = oJsonObject.getInt("new_char");
						int price_ty = oJsonObject.getInt("price_ty");
						int goo_gold = oJsonObject.getInt("goo_gold");
						int is_sales = oJsonObject.getInt("is_sales");
						goodsMap = new HashMap();
						goodsMap.put("goo_sn", goo_sn);
						goodsMap.put("goo_name", goo_name);
						goodsMap.put("goo_desc", goo_desc);
						goodsMap.put("goo_price", goo_price);
						goodsMap.put("clan_qty", clan_qty);
						goodsMap.put("char_max", char_max);
						goodsMap.put("char_qty", char_qty);
						goodsMap.put("rare_qty", rare_qty);
						goodsMap.put("coin_qty", coin_qty);
						goodsMap.put("goo_type", goo_type2);
						goodsMap.put("new_char", new_char);
						goodsMap.put("price_ty", price_ty);
						goodsMap.put("goo_gold", goo_gold);
						goodsMap.put("is_sales", is_sales);
						goodsList.add(goodsMap);
					}
					int len2 = len;
					// Builds one label row per item. For example, goo_price 100 and goo_gold 5
					// give a row whose first label contains 100 and whose second contains 5, each
					// followed by goo_desc.
					goodsLabels = new String[len2][2];
					int count = 0;
					for (Iterator it = goodsList.iterator(); it.hasNext();) {
						Map all = (Map) it.next();
						int goo_price = (Integer) all.get("goo_price");
						int goo_gold = (Integer) all.get("goo_gold");
						String goo_desc = (String) all.get("goo_desc");
						for (int j = 0; j < 2; j++) {
							if (j == 0) {
								goodsLabels[count][j] = "花费" + goo_price + "铜板，" + goo_desc;
							} else {
								goodsLabels[count][j] = "花费" + goo_gold + "金币，" + goo_desc;
							}
						}
						count++;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
