/*
 * Parses a server reply string as a JSON object and keeps its optional "id", "state" and "data"
 * members. A malformed string is only logged and leaves every field at its default: request id 0,
 * a state with code -1 and an empty message, and a plain Object as data.
 */
package cn.uc.gamesdk.model.parse;

import cn.uc.gamesdk.util.GameLog;

import org.json.JSONObject;

/**
 * 服务器返回数据
 *
 * 格式如下：
 * id: xx,
 * state: {
 *   code: xx,
 *   msg: "" //接口状态描述
 * }
 * data: {
 *   //实际数据
 * }
 */
public class ServerResponse {
	
	private final static String TAG = "SDKServerResponseBody";
	
	//请求id
	private long requestId = 0;
	
	/**
	 * 该类封装了服务器返回的状态码及描述
	 */
	private ServerState state = new ServerState(new JSONObject());
	
	private Object data = new Object();
	
	public ServerResponse(String content){
		JSONObject json = null;
		try {
			json = new JSONObject(content);
		} catch (Exception e) {
			e.printStackTrace();
			GameLog.warn(TAG,e.toString());
		}

		if(json != null){
			// All three members are read in one try, so one failure stops the rest. For example, a
			// non-numeric "id" leaves state and data at their defaults.
			try{
				if(json.has("id")){
					requestId = json.getLong("id");
				}
				if(json.has("state")){
					state = new ServerState(json.getJSONObject("state"));
				}
				if(json.has("data")){
					// The value is stored as org.json returned it, so callers must check whether
					// it is a JSONObject, a JSONArray, a string, a number, a boolean or
					// JSONObject.NULL.
					this.data = json.get("data");
				}
			} catch (Exception e){
				GameLog.warn(TAG,e.toString());
			}
		}

	}
	
	public long getRequestId() {
		return requestId;
	}

	public ServerState getState() {
		return state;
	}
	
	public Object getData(){
	    return data;
	}
}
