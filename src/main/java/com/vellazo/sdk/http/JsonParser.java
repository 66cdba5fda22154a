package com.vellazo.sdk.http;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the server's JSON replies for Alipay and G-coin charges, such as
 * {@code {"order":"...","trade_no":"..."}} or {@code {"result":1}}.
 */
public final class JsonParser {

	/**
	 * [order string for the Alipay payer, trade number]
	 */
	public static ArrayList<String> parseAlipayParams(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		ArrayList<String> params = new ArrayList<String>();
		params.add(object.getString("order"));
		params.add(object.getString("trade_no"));
		return params;
	}

	public static int parseResultCode(String json) throws JSONException {
		return new JSONObject(json).getInt("result");
	}
}
