/*
 * Builds the body for a charge paid in U points: the session id, pay way, point count, callback
 * info and role details. The two int fields are always written and are 0 when unset, while null
 * strings become empty strings. callbackUrl has no field or setter here and is always sent empty,
 * which keeps the key set in line with the other charge request.
 */
package cn.uc.gamesdk.serverdata;

import cn.uc.gamesdk.util.GameLog;

import org.json.JSONObject;

/**
 * 从SDK Server充值需要使用到的数据
 *
 */
public class UPointChargeData implements ServerData {
    private static final String LOG_TAG = "SDKServerDataChargeUPoint";

    /**
     * 用户令牌
     */
    private String sid;

    /**
     * (默认0)充值渠道
     */
    private int payWay;

    /**
     * (默认0)U点数量
     */
    private int udCount;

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
            // An int cannot be NaN, so unlike a float amount these values are always accepted;
            // setUdCount(50) is sent as 50.
            json.put("payWay", payWay);
            json.put("udCount", udCount);

            if (callbackInfo != null) {
                json.put("callbackInfo", callbackInfo);
            } else {
                json.put("callbackInfo", "");
            }

            // This is always an empty string, and no setter can change it.
            json.put("callbackUrl", "");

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
            // Logged only; the caller receives the object built so far.
            GameLog.warn(LOG_TAG, e.toString());
        }
        return json;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUdCount(int udCount) {
        this.udCount = udCount;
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
