package cn.uc.gamesdk.serverdata;

import org.json.JSONObject;

/**
 * 请求的data部分
 *
 */
public interface ServerData {
	public JSONObject toJson();
}
