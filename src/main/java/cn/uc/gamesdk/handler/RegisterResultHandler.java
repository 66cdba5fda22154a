package cn.uc.gamesdk.handler;

import android.content.Context;

import org.json.JSONObject;

import cn.uc.gamesdk.config.ErrorCodes;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.model.parse.ServerResponse;
import cn.uc.gamesdk.model.result.NetworkStatusTimed;

public class RegisterResultHandler {

    /**
     * 注册(304)的结果。成功时timestamp为新的ucid，并像登录一样保存sid、ucid和昵称，
     * 因为注册后不再单独登录。需要激活码时code为-132
     */
    public static NetworkStatusTimed parseRegisterResponse(String result, Context context, String nickname) {
        ServerResponse info = new ServerResponse(result);
        NetworkStatusTimed ns = new NetworkStatusTimed(info.getState().getCode(), info.getState().getMessage(), context);
        boolean success = false;
        if (ns.getCode() == -1 && info.getData() instanceof JSONObject) {
            JSONObject json = (JSONObject) info.getData();
            long ucid = json.optLong("ucid");
            if (ucid > 0) {
                ns.setTimestamp(ucid);
                GameConfig config = GameConfig.getInstance();
                config.setTimestamp(ucid);
                config.setDisplayName(nickname);
                config.setAppKey(json.optString("gameName"));
                success = config.getSidModel().updateSid(json.optString("sid"), json.optInt("timeout"));
                if (json.optBoolean("needAlpha")) {
                    ns.setCode(ErrorCodes.ACTIVATION_CODE_ERROR);
                }
            }
        }
        ns.setSuccess(success);
        return ns;
    }
}
