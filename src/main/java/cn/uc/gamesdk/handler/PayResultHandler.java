package cn.uc.gamesdk.handler;

import android.content.Context;

import org.json.JSONObject;

import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.model.parse.ServerResponse;
import cn.uc.gamesdk.model.result.NetworkStatusCoded;

public class PayResultHandler {

    /**
     * 充值(305/309)的结果。code -1 为提交成功：label为订单号，count为1，并保存新的sid。
     * -3 为需要重新登录
     */
    public static NetworkStatusCoded parsePayResponse(String result, Context context) {
        ServerResponse info = new ServerResponse(result);
        NetworkStatusCoded ns = new NetworkStatusCoded(info.getState().getCode(), info.getState().getMessage(), context);
        if (ns.getCode() == -1 && info.getData() instanceof JSONObject) {
            JSONObject json = (JSONObject) info.getData();
            ns.setLabel(json.optString("orderId"));
            ns.setCount(1);
            if (json.has("sid") && json.has("timeout")) {
                GameConfig.getInstance().getSidModel().updateSid(json.optString("sid"), json.optInt("timeout"));
            }
        }
        ns.setSuccess(ns.getCode() == -1);
        return ns;
    }
}
