/*
 * Serializes one int, the pay way, under the key payway for a channel-detail request; because the
 * field is a primitive it is always written, as 0 when setPayWay was never called.
 */
package cn.uc.gamesdk.serverdata;

import cn.uc.gamesdk.util.GameLog;

import org.json.JSONObject;

/**
 * 从SDK Server获取充值渠道详细信息列表需要使用到的数据
 *
 */
public class ChargeChannelDetailData implements ServerData {
    private static final String LOG_TAG = "SDKServerDataChargeChannelDetail";

    /**
     * (默认0)充值渠道
     */
    private int payWay;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("payway", payWay);
        } catch (Exception e) {
            GameLog.warn(LOG_TAG, e.toString());
        }
        return json;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }
}
