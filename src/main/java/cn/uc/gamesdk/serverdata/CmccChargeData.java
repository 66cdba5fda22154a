/*
 * Builds the JSON body for a charge request that carries a payment user id and key, an optional
 * login key and phone number, callback info and role details, plus the amount and session id.
 * Fields are filled through the setters and read only by toJson. Null strings become empty
 * strings, and the amount is always written because it is a primitive float.
 */
package cn.uc.gamesdk.serverdata;

import cn.uc.gamesdk.util.GameLog;

import org.json.JSONObject;

public class CmccChargeData implements ServerData {
    private static final String LOG_TAG = "SDKServerDataCMCCCharge";

    private String sid;

    /**
     * (默认0)充值金额
     */
    private float payAmount;

    /**
     * 支付用户ID
     */
    private String payUserId;

    /**
     * 支付用户KEY
     */
    private String payKey;

    /**
     * (可选)登录KEY
     */
    private String loginKey;

    /**
     * (可选)中国移动手机号码
     */
    private String phone;

    /**
     * (可选)服务器端自定义参数
     */
    private String callbackInfo;

    /**
     * 角色ID
     */
    private String roleId;

    /**
     * 角色名
     */
    private String roleName;

    /**
     * 角色等级
     */
    private String grade;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (sid != null) {
                json.put("sid", sid);
            } else {
                json.put("sid", "");
            }

            // Goes out as 0.0 when unset; a NaN or infinite value makes put throw, so the catch
            // logs it and none of the later keys are written.
            json.put("payAmount", payAmount);

            if (payUserId != null) {
                json.put("payKey", payKey);
            } else {
                json.put("payKey", "");
            }

            // JSONObject.put replaces an existing mapping, so what this block writes under payKey
            // overrides the value set just above; for example, payUserId "u1" with payKey null
            // yields payKey "".
            if (payKey != null) {
                json.put("payKey", payKey);
            } else {
                json.put("payKey", "");
            }

            // loginKey and phone are optional; when unset they still appear as empty strings, so
            // the key set does not depend on which setters were called.
            if (loginKey != null) {
                json.put("loginKey", loginKey);
            } else {
                json.put("loginKey", "");
            }

            if (phone != null) {
                json.put("phone", phone);
            } else {
                json.put("phone", "");
            }

            if (payUserId != null) {
                json.put("payUserId", payUserId);
            } else {
                json.put("payUserId", "");
            }

            if (callbackInfo != null) {
                json.put("callbackInfo", callbackInfo);
            } else {
                json.put("callbackInfo", "");
            }

            if (roleId != null) {
                json.put("roleId", roleId);
            } else {
                json.put("roleId", "");
            }

            if (roleName != null) {
                json.put("roleName", roleName);
            } else {
                json.put("roleName", "");
            }

            if (grade != null) {
                json.put("grade", grade);
            } else {
                json.put("grade", "");
            }
        } catch (Exception e) {
            // Logged only; the method still returns whatever keys were added before the failure.
            GameLog.warn(LOG_TAG, e.toString());
        }
        return json;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setPayUserId(String payUserId) {
        this.payUserId = payUserId;
    }

    public void setPayKey(String payKey) {
        this.payKey = payKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}
