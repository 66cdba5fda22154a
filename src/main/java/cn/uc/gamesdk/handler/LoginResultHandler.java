package cn.uc.gamesdk.handler;

import android.content.Context;

import java.util.regex.Pattern;

import org.json.JSONObject;

import cn.uc.gamesdk.config.ErrorCodes;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.model.parse.ServerResponse;
import cn.uc.gamesdk.model.result.NetworkStatus;

public class LoginResultHandler {

    /**
     * 激活码为6位的数字或字母
     */
    private static final Pattern ALPHA_CODE_PATTERN = Pattern.compile("[a-z0-9]{6}", Pattern.CASE_INSENSITIVE);

    /**
     * UC账号登录(303)的结果。成功时保存sid，需要激活码时code为-132
     */
    public static NetworkStatus parseSessionLogin(String result, Context context) {
        NetworkStatus ns = PasswordValidator.handleLoginResponse(result, context);
        if (ns.isSuccess() && loginData(result).optBoolean("needAlpha")) {
            ns.setCode(ErrorCodes.ACTIVATION_CODE_ERROR);
        }
        return ns;
    }

    /**
     * 游戏账号绑定登录(312)的结果。成功时另外保存绑定的UC账号密码
     */
    public static NetworkStatus parseAccountLogin(String result, Context context) {
        NetworkStatus ns = PasswordValidator.handleLoginResponse(result, context);
        if (ns.isSuccess()) {
            GameConfig.getInstance().setExtraData(loginData(result).optString("password"));
        }
        return ns;
    }

    /**
     * 激活码验证的结果
     */
    public static NetworkStatus parseCodeResponse(String result, Context context) {
        ServerResponse info = new ServerResponse(result);
        NetworkStatus ns = new NetworkStatus(info.getState().getCode(), info.getState().getMessage(), context);
        ns.setSuccess(ns.getCode() == -1);
        return ns;
    }

    /**
     * 本地检查激活码格式，不合法时code为-131
     */
    public static NetworkStatus validateSixCharCode(String code, Context context) {
        NetworkStatus status;
        if (code != null && ALPHA_CODE_PATTERN.matcher(code).matches()) {
            status = new NetworkStatus(ErrorCodes.SUCCESS);
            status.setSuccess(true);
        } else {
            status = new NetworkStatus(ErrorCodes.ACTIVATION_CODE_INVALID);
            status.setSuccess(false);
        }
        return status;
    }

    private static JSONObject loginData(String result) {
        Object data = new ServerResponse(result).getData();
        return data instanceof JSONObject ? (JSONObject) data : new JSONObject();
    }
}
