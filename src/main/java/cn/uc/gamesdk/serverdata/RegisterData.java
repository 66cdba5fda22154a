/*
 * Collects the optional registration fields (password, mobile number, e-mail, user name and
 * nickname) and turns them into one JSON object. The class requires none of them; each one left
 * null is written as an empty string, so the server gets all five keys and can tell unset fields
 * only by their empty value. Setters may be called in any order before toJson.
 */
package cn.uc.gamesdk.serverdata;

import cn.uc.gamesdk.util.GameLog;

import org.json.JSONObject;

/**
 * 注册需要使用到的数据
 *
 */
public class RegisterData implements ServerData {
    private static final String LOG_TAG = "SDKServerDataRegister";

    /**
     * (可选)密码
     */
    private String password;

    /**
     * (可选)手机号码
     */
    private String mobile;

    /**
     * (可选)E-mail
     */
    private String email;

    /**
     * (可选)用户名
     */
    private String name;

    /**
     * (可选)昵称
     */
    private String nickName;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (password != null) {
                json.put("password", password);
            } else {
                json.put("password", "");
            }

            if (mobile != null) {
                json.put("mobile", mobile);
            } else {
                json.put("mobile", "");
            }

            if (email != null) {
                json.put("email", email);
            } else {
                json.put("email", "");
            }

            if (name != null) {
                json.put("name", name);
            } else {
                json.put("name", "");
            }

            if (nickName != null) {
                json.put("nickName", nickName);
            } else {
                json.put("nickName", "");
            }
        } catch (Exception e) {
            // Only logged; the object built so far is still returned to the caller.
            GameLog.warn(LOG_TAG, e.toString());
        }

        return json;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
