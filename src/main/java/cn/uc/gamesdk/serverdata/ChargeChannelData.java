/*
 * Wraps the pay type for a request for charge channels and sends it under the short key ptype, not
 * the field name; a null pay type becomes an empty string.
 */
package cn.uc.gamesdk.serverdata;

import cn.uc.gamesdk.util.GameLog;

import org.json.JSONObject;

/**
 * 从SDK Server获取充值渠道列表需要使用到的数据
 *
 */
public class ChargeChannelData implements ServerData {
    private static final String LOG_TAG = "SDKServerDataChargeChannel";

    /**
     * 充值通道分类
     */
    private String payType;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (payType != null) {
                json.put("ptype", payType);
            } else {
                json.put("ptype", "");
            }
        } catch (Exception e) {
            // Logged only, so the caller still gets a JSON object.
            GameLog.warn(LOG_TAG, e.toString());
        }
        return json;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
