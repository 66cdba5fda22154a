/*
 * Pairs a user name and a password for login and writes them under the keys name and password.
 * Unlike most request bodies here it carries no session id. Null values become empty strings, and
 * a failure while building is logged, not thrown.
 */
package cn.uc.gamesdk.serverdata;

import cn.uc.gamesdk.util.GameLog;

import org.json.JSONObject;

/**
 * 登录需要使用到的数据
 *
 */
public class LoginData implements ServerData {
    private static final String LOG_TAG = "SDKServerDataLogin";

    /**
     * 用户名
     */
    private String name;

    /**
     * 密码
     */
    private String password;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (name != null) {
                json.put("name", name);
            } else {
                json.put("name", "");
            }
            if (password != null) {
                json.put("password", password);
            } else {
                json.put("password", "");
            }
        } catch (Exception e) {
            GameLog.warn(LOG_TAG, e.toString());
        }
        return json;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
