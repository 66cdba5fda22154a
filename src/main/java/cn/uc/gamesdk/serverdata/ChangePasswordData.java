/*
 * Holds the session id, the current password and the new password, and turns them into a JSON
 * object with keys sid, password and newPassword. Callers set the fields through the setters and
 * then call toJson. A field left unset or set to null is written as an empty string, so each key
 * appears even when nothing was set.
 */
package cn.uc.gamesdk.serverdata;

import cn.uc.gamesdk.util.GameLog;

import org.json.JSONObject;

/**
 * 从SDK Server修改密码需要使用到的数据
 *
 */
public class ChangePasswordData implements ServerData {
    private static final String LOG_TAG = "SDKServerDataChangePassword";

    private String sid;

    /**
     * 原始密码
     */
    private String password;

    /**
     * 新密码
     */
    private String newPassword;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (sid != null) {
                json.put("sid", sid);
            } else {
                json.put("sid", "");
            }

            if (password != null) {
                json.put("password", password);
            } else {
                json.put("password", "");
            }

            if (newPassword != null) {
                json.put("newPassword", newPassword);
            } else {
                json.put("newPassword", "");
            }
        } catch (Exception e) {
            // Failures are only logged, and the method still returns the object built so far
            // instead of throwing.
            GameLog.warn(LOG_TAG, e.toString());
        }

        return json;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
