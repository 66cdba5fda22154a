package cn.uc.gamesdk.handler;

import android.content.Context;

import java.util.regex.Pattern;

import cn.uc.gamesdk.config.ErrorCodes;
import cn.uc.gamesdk.model.parse.ServerResponse;
import cn.uc.gamesdk.model.result.NetworkStatus;

public class InputValidator {

    private static final int MAX_TEXT_LENGTH = 500;

    /**
     * 电话可以不填；填了则为最多20位数字，可带-
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("[0-9-]{0,20}");

    /**
     * 意见内容：空为-123，只有空白为-124，超过500字为-121
     */
    public static NetworkStatus validateText(String text) {
        if (text.length() == 0) {
            return refused(ErrorCodes.FEEDBACK_EMPTY);
        }
        if (text.trim().length() == 0) {
            return refused(ErrorCodes.FEEDBACK_BLANK);
        }
        if (text.length() > MAX_TEXT_LENGTH) {
            return refused(ErrorCodes.INPUT_TOO_LONG);
        }
        return accepted();
    }

    /**
     * 联系电话，不合法为-122
     */
    public static NetworkStatus validateNumber(String number) {
        return PHONE_PATTERN.matcher(number).matches() ? accepted() : refused(ErrorCodes.PHONE_INVALID);
    }

    /**
     * 提交意见(system.feedback)的结果，-1 为成功
     */
    public static NetworkStatus parseResponse(String result, Context context) {
        ServerResponse info = new ServerResponse(result);
        NetworkStatus ns = new NetworkStatus(info.getState().getCode(), info.getState().getMessage(), context);
        ns.setSuccess(ns.getCode() == -1);
        return ns;
    }

    private static NetworkStatus refused(int code) {
        NetworkStatus status = new NetworkStatus(code);
        status.setSuccess(false);
        return status;
    }

    private static NetworkStatus accepted() {
        NetworkStatus status = new NetworkStatus(ErrorCodes.SUCCESS);
        status.setSuccess(true);
        return status;
    }
}
