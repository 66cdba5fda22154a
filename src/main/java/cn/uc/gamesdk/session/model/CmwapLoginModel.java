/*
 * Parses a login reply, either key=value lines or a JSON object, into result, status, user id,
 * key, last-login time and mobile number, and decides whether the login is expired. toJson writes
 * the fields back under the JSON keys that parseJson reads. A model saved that way can be rebuilt
 * with fromServer set to true, and its expiry is then worked out again from the stored lastlogin.
 */
package cn.uc.gamesdk.session.model;

import cn.uc.gamesdk.util.GameLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import org.json.JSONException;
import org.json.JSONObject;

public class CmwapLoginModel {
	private static final String TAG = "CmwapLoginModel";
	
	/**
	 * Before any parsing, every string is empty and expired is true. These values remain if JSON
	 * parsing throws before reaching a field.
	 */
	private String result = "";
	private String status = "";
	private String userId = "";
	private String key = "";
	private long lastLogin = 0;
	private String mobileNum = "";
	private boolean expired = true;
	
	/**
	 * fromServer picks the JSON parser. Otherwise the text is read as key=value lines.
	 */
	public CmwapLoginModel(String responseText, boolean fromServer) {
		if (fromServer) {
			parseJson(responseText);
		} else {
			parseText(responseText);
		}
	}
	
	public CmwapLoginModel(String responseText) {
		parseText(responseText);
	}
	
	private void parseText(String responseText) {
        StringReader sr = new StringReader(responseText);
        BufferedReader br = new BufferedReader(sr);
        String tmp = null;
        // The text format carries no login time, so the parse moment is used as the login time and
        // the model always starts unexpired.
        lastLogin = System.currentTimeMillis();
        expired = false;
        
        do {
              try {
				tmp = br.readLine();
				if (tmp!=null) {
					// The limit of 2 keeps any later '=' inside the value: "key=a=b" gives a key
					// of "a=b". Keys are trimmed and matched ignoring case, values are not
					// trimmed, and unknown keys or lines without '=' are skipped.
					String[] entries = tmp.split("=", 2);
					if (entries.length==2) {
						if (entries[0].trim().equalsIgnoreCase("hret")) {
							this.result = entries[1];
						} else if (entries[0].trim().equalsIgnoreCase("status")) {
							this.status = entries[1];
						} else if (entries[0].trim().equalsIgnoreCase("userId")) {
							this.userId = entries[1];
						} else if (entries[0].trim().equalsIgnoreCase("key")) {
							this.key = entries[1];
						}
					}
				} 
			} catch (IOException e) {
				e.printStackTrace();
				GameLog.warn(TAG, e.toString());
			}
        } while(tmp!=null);
	}
	
	private void parseJson(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.has("hret")) {
				this.result = jsonObject.getString("hret");
			} else {
				this.result = "";
			}
			
			if (jsonObject.has("status")) {
				this.status = jsonObject.getString("status");
			} else {
				this.status = "";
			}
			
			if (jsonObject.has("userid")) {
				this.userId = jsonObject.getString("userid");
			} else {
				this.userId = "";
			}
			
			if (jsonObject.has("key")) {
				this.key = jsonObject.getString("key");
			} else {
				this.key = "";
			}
			
			// A missing lastlogin leaves lastLogin at 0 but marks the model expired. If lastlogin
			// is now minus 1,900,000 ms, the difference exceeds 1,800,000, so the login is
			// expired.
			if (jsonObject.has("lastlogin")) {
				this.lastLogin = jsonObject.getLong("lastlogin");
				// A login older than 30 minutes counts as expired.
				if (System.currentTimeMillis()-this.lastLogin>1800000) {
					this.expired = true;
				} else {
					this.expired = false;
				}
			} else {
				this.expired = true;
			}
			
			if (jsonObject.has("mobilenum")) {
				this.mobileNum = jsonObject.getString("mobilenum");
			} else {
				this.mobileNum = "";
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			GameLog.warn(TAG, e.toString());
		}
	}

	/**
	 * The text format never sets the mobile number, so after a text parse this setter is the only
	 * way to fill it.
	 */
	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public boolean isExpired() {
		return expired;
	}

	public String getResult() {
		return result;
	}

	public String getStatus() {
		return status;
	}

	public String getUserId() {
		return userId;
	}

	public String getKey() {
		return key;
	}
	
	/**
	 * Put failures are only logged, so the returned string can lack keys after the one that
	 * failed. A text-parsed model saved here and reloaded within 30 minutes of its parse comes
	 * back unexpired.
	 */
	public String toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("hret", this.result);
			jsonObject.put("status", this.status);
			jsonObject.put("userid", this.userId);
			jsonObject.put("key", this.key);
			jsonObject.put("lastlogin", this.lastLogin);
			jsonObject.put("mobilenum", this.mobileNum);
		} catch (JSONException e) {
			e.printStackTrace();
			GameLog.warn(TAG, e.toString());
		}
		
		return jsonObject.toString();
	}

	public String getMobileNum() {
		return mobileNum;
	}
}
