/*
 * Collects what a charge request sends (session id, pay way, amount, optional card and callback
 * details, and role info) and flattens it into one JSON object. Callers fill the fields with the
 * setters in any order and then call toJson; nothing is validated. Each string field that is null
 * is written as an empty string and the two numeric fields are written too, so the server receives
 * the full key set.
 */
package cn.uc.gamesdk.serverdata;

import cn.uc.gamesdk.util.GameLog;

import org.json.JSONObject;

/**
 * 从SDK Server充值需要使用到的数据
 *
 */
public class ChargeData implements ServerData {
    private static final String LOG_TAG = "SDKServerDataCharge";

    private String sid;

    /**
     * (默认0)充值货币数量
     */
    private float payAmount;

    /**
     * (默认0)充值渠道
     */
    private int payWay;

    /**
     * (可选)服务器端自定义参数
     */
    private String callbackInfo;

    /**
     * (可选)充值卡卡号
     */
    private String cardNo;

    /**
     * (可选)充值卡密码
     */
    private String cardPassword;

    /**
     * (可选)回调地址
     */
    private String callbackUrl;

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
            // Primitives are written as they are, so an unset pay way goes out as 0.
            json.put("payWay", payWay);
            // The float widens to double, so 0.1f is sent as 0.10000000149011612. A NaN or
            // infinite amount makes put throw; the catch logs it, and every key after this one is
            // missing from the result.
            json.put("payAmount", payAmount);

            if (callbackInfo != null) {
                json.put("callbackInfo", callbackInfo);
            } else {
                json.put("callbackInfo", "");
            }

            // Card fields are optional; a charge that uses no card still sends cardNo and
            // cardPassword, each as an empty string.
            if (cardNo != null) {
                json.put("cardNo", cardNo);
            } else {
                json.put("cardNo", "");
            }

            if (cardPassword != null) {
                json.put("cardPassword", cardPassword);
            } else {
                json.put("cardPassword", "");
            }

            if (callbackUrl != null) {
                json.put("callbackUrl", callbackUrl);
            } else {
                json.put("callbackUrl", "");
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
            // Only logs, and the partly filled object is still returned.
            GameLog.warn(LOG_TAG, e.toString());
        }
        return json;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardPassword(String cardPassword) {
        this.cardPassword = cardPassword;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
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
