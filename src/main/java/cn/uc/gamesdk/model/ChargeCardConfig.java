/*
 * Holds the form layout for one charge-card type as four maps (amount, account, password, tips),
 * built from a JSON object, along with the time it was last updated. One constructor rebuilds the
 * layout from a JSON string kept in preferences and reads the time from "upd". The other takes
 * fresh JSON and a time from the API and writes that time into "upd", so toString carries it with
 * the JSON. isOlderThan compares the stored time with another to decide whether a refresh is due.
 * The parse methods fill missing keys with defaults and swallow exceptions, so a map may be partly
 * filled, and it stays null when its key is absent.
 */
package cn.uc.gamesdk.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import cn.uc.gamesdk.util.DateUtil;
import cn.uc.gamesdk.util.GameLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChargeCardConfig {
	private JSONObject json;
	private HashMap amount;
	private HashMap account;
	private HashMap password;
	private HashMap tips;
	private Date updateTime;
	private static final String TAG = "ChargeCardDetail";

	public ChargeCardConfig(String ccDetail) {
		try {
			GameLog.debug(TAG, "json string from pref:" + ccDetail);
			// A malformed string leaves json and every map null, and toString then returns null.
			json = new JSONObject(ccDetail);
			if (json.has("amt")) {
				parseAmount(json.getJSONObject("amt"));
			}
			if (json.has("acc")) {
				parseAccount(json.getJSONObject("acc"));
			}
			if (json.has("pwd")) {
				parsePassword(json.getJSONObject("pwd"));
			}
			if (json.has("tips")) {
				parseTips(json.getJSONObject("tips"));
			}
			// Without "upd", updateTime stays null and isOlderThan always reports true.
			if (json.has("upd")) {
				updateTime = DateUtil.parseDate(json.getString("upd"),
						"yyyyMMddHHmm");
			}
		} catch (Exception e) {
			e.printStackTrace();
			GameLog.warn(TAG, e.toString());
		}

	}

	public ChargeCardConfig(JSONObject ccDetail, Date apiUpdateTime) {
		try {
			updateTime = apiUpdateTime;
			this.json = ccDetail;
			// this.json is the caller's object, so this put adds "upd" to the caller's JSON as
			// well.
			this.json.put("upd", DateUtil.formatDate(updateTime, "yyyyMMddkkmm"));
			if (ccDetail.has("amt")) {
				parseAmount(ccDetail.getJSONObject("amt"));
			}
			if (ccDetail.has("acc")) {
				parseAccount(ccDetail.getJSONObject("acc"));
			}
			if (ccDetail.has("pwd")) {
				parsePassword(ccDetail.getJSONObject("pwd"));
			}
			if (ccDetail.has("tips")) {
				parseTips(ccDetail.getJSONObject("tips"));
			}
		} catch (Exception e) {
			GameLog.warn(TAG, e.toString());
		}
	}

	public HashMap getAmount() {
		return amount;
	}

	public void parseAmount(JSONObject json) {
		// Each parse call replaces its map, so calling it again discards earlier values.
		amount = new HashMap();
		try {
			if (json.has("label") && json.getString("label") != null) {
				amount.put("label", json.getString("label"));
			} else {
				amount.put("label", "");
			}
			if (json.has("value")) {
				amount.put("value", json.getJSONArray("value"));
			} else {
				amount.put("value", new JSONArray());
			}
			// "default" is stored as an Integer when present but as an empty String otherwise, so
			// readers must handle both types.
			if (json.has("default")) {
				amount.put("default", json.getInt("default"));
			} else {
				amount.put("default", "");
			}
			if (json.has("unit") && json.getString("unit") != null) {
				amount.put("unit", json.getString("unit"));
			} else {
				amount.put("unit", "");
			}
			// A width entry that is not an integer is skipped on its own; for example [10,"x",20]
			// gives [10,20].
			ArrayList widthArray = new ArrayList();
			if (json.has("width")) {
				JSONArray width = json.getJSONArray("width");
				for (int i = 0; i < width.length(); i++) {
					try {
						widthArray.add(width.getInt(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			amount.put("width", widthArray);
		} catch (Exception e) {
			GameLog.warn(TAG, e.toString());
		}
	}

	public boolean isOlderThan(Date apiUpdateTime) {
		if (updateTime != null) {
			// The comparison is strict, so equal times count as not older and no update is
			// reported.
			return updateTime.before(apiUpdateTime);
		} else {
			return true;
		}
	}

	public HashMap getAccount() {
		return account;
	}

	public void parseAccount(JSONObject json) {
		account = new HashMap();
		try {
			if (json.has("label") && json.getString("label") != null) {
				account.put("label", json.getString("label"));
			} else {
				account.put("label", "");
			}
			// A missing "isnum" defaults to 1, and a missing "regx" defaults to ".*", which
			// matches any input.
			if (json.has("isnum")) {
				account.put("isnum", json.getInt("isnum"));
			} else {
				account.put("isnum", 1);
			}
			if (json.has("regx")) {
				account.put("regx", json.getString("regx"));
			} else {
				account.put("regx", ".*");
			}
			ArrayList widthArray = new ArrayList();
			if (json.has("width")) {
				JSONArray width = json.getJSONArray("width");

				for (int i = 0; i < width.length(); i++) {
					try {
						widthArray.add(width.getInt(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			account.put("width", widthArray);
		} catch (Exception e) {
			GameLog.warn(TAG, e.toString());
		}
	}

	public HashMap getPassword() {
		return password;
	}

	public void parsePassword(JSONObject json) {
		password = new HashMap();
		try {
			if (json.has("label") && json.getString("label") != null) {
				password.put("label", json.getString("label"));
			} else {
				password.put("label", "");
			}
			if (json.has("isnum")) {
				password.put("isnum", json.getInt("isnum"));
			} else {
				password.put("isnum", 1);
			}
			if (json.has("regx")) {
				password.put("regx", json.getString("regx"));
			} else {
				password.put("regx", ".*");
			}
			ArrayList widthArray = new ArrayList();
			if (json.has("width")) {
				JSONArray width = json.getJSONArray("width");
				for (int i = 0; i < width.length(); i++) {
					try {
						widthArray.add(width.getInt(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			password.put("width", widthArray);
		} catch (Exception e) {
			e.printStackTrace();
			GameLog.warn(TAG, e.toString());
		}

	}

	public HashMap getTips() {
		return tips;
	}

	public void parseTips(JSONObject json) {
		tips = new HashMap();
		try {
			// Missing head or foot text becomes an empty string, so both keys are always present
			// unless an exception stops the method early.
			if (json.has("head") && json.getString("head") != null) {
				tips.put("head", json.getString("head"));
			} else {
				tips.put("head", "");
			}
			if (json.has("foot") && json.getString("foot") != null) {
				tips.put("foot", json.getString("foot"));
			} else {
				tips.put("foot", "");
			}
		} catch (Exception e) {
			GameLog.warn(TAG, e.toString());
		}
	}

	@Override
	public String toString() {
		// Returns the stored JSON, including any "upd" added by the second constructor; this is
		// the form saved to preferences.
		if (json != null) {
			return json.toString();
		} else {
			return null;
		}
	}
}
