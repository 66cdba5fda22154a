/*
 * Writes the session id alone under the key sid for the is-VIP check and puts an empty string in
 * place of null; the output has the same shape as the VIP info request.
 */
package cn.uc.gamesdk.serverdata;

import cn.uc.gamesdk.util.GameLog;

import org.json.JSONObject;

/**
 * 从SDK Server获取是否VIP信息需要使用到的数据
 *
 */
public class IsVipData implements ServerData {
    private static final String LOG_TAG = "SDKServerDataIsVip";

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
