package com.nd.commplatform.parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A saved account: its name (the key) and password, stored as JSON by AccountCache.
 */
public class AccountRecord {
	private final String key;
	private final String password;

	public AccountRecord(String key, String password) {
		this.key = key;
		this.password = password;
	}

	public AccountRecord(JSONObject json) {
		this(json.optString("key"), json.optString("value"));
	}

	public String getKey() {
		return key;
	}

	public String getPassword() {
		return password;
	}

	/** This record when its name is the key, else null. */
	public AccountRecord match(String key) {
		return this.key.equals(key) ? this : null;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("key", key);
		json.put("value", password);
		return json;
	}
}
