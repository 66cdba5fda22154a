/*
 * Sends only the session id, under the key sid, for a VIP info request. An unset id becomes an
 * empty string, not a missing key, and a failure to build is only logged.
 */
package cn.uc.gamesdk.serverdata;

import cn.uc.gamesdk.util.GameLog;

import org.json.JSONObject;

/**
 * 从SDK Server获取VIP信息需要使用到的数据
 *
 */
public class GetVipInfoData implements ServerData {
    private static final String LOG_TAG = "SDKServerDataGetVipInfo";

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
