/*
 * Builds a query body with the session id and a phone number under the keys sid and phone. A value
 * that was never set is sent as an empty string, so the object carries both keys; errors are
 * logged and the partial object is returned.
 */
package cn.uc.gamesdk.serverdata;

import cn.uc.gamesdk.util.GameLog;

import org.json.JSONObject;

/**
 * KUL查询需要使用到的数据
 *
 */
public class KulQueryData implements ServerData {
    private static final String LOG_TAG = "SDKServerDataKULQuery";

    private String sid;

    /**
     * 手机号
     */
    private String phone;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (sid != null) {
                json.put("sid", sid);
            } else {
                json.put("sid", "");
            }
            if (phone != null) {
                json.put("phone", phone);
            } else {
                json.put("phone", "");
            }
        } catch (Exception e) {
            GameLog.warn(LOG_TAG, e.toString());
        }
        return json;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
