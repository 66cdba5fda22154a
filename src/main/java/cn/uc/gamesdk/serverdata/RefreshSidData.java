/*
 * Sends the current session id under the key sid so that it can be refreshed. Null is replaced by
 * an empty string, and an exception while building is logged and the object returned as it stands.
 */
package cn.uc.gamesdk.serverdata;

import cn.uc.gamesdk.util.GameLog;

import org.json.JSONObject;

/**
 * 刷新Sid需要使用到的数据
 *
 */
public class RefreshSidData implements ServerData {
    private static final String LOG_TAG = "SDKServerDataRefreshSid";

    private String sid;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (sid != null) {
                json.put("sid", sid);
            } else {
                json.put("sid", "");
            }
        } catch (Exception e) {
            GameLog.warn(LOG_TAG, e.toString());
        }
        return json;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
