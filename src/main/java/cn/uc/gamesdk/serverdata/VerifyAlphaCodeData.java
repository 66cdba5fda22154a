/*
 * Sends a session id and an alpha code for verification under the keys sid and alphaCode. A null
 * in either becomes an empty string, so both keys appear. A failure while building is logged, not
 * thrown, and the caller gets the partial object.
 */
package cn.uc.gamesdk.serverdata;

import cn.uc.gamesdk.util.GameLog;

import org.json.JSONObject;

/**
 * 验证认证码需要使用到的数据
 *
 */
public class VerifyAlphaCodeData implements ServerData {
    private static final String LOG_TAG = "SDKServerDataVerifyAlphaCode";

    /**
     * 用户令牌
     */
    private String sid;
    /**
     * 认证码
     */
    private String alphaCode;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (sid != null) {
                json.put("sid", sid);
            } else {
                json.put("sid", "");
            }
            if (alphaCode != null) {
                json.put("alphaCode", alphaCode);
            } else {
                json.put("alphaCode", "");
            }
        } catch (Exception e) {
            GameLog.warn(LOG_TAG, e.toString());
        }
        return json;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setAlphaCode(String alphaCode) {
        this.alphaCode = alphaCode;
    }
}
