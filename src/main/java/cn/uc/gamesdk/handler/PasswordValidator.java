/*
 * Checks current and new passwords locally and parses a login reply. Both password checks apply
 * the same rules, a length of 6 to 20 and only letters, digits and ASCII punctuation, and differ
 * only in their error codes. handleLoginResponse reads the sid, timeout, game name, ucid and
 * nickname from a reply with code -1 into the shared GameConfig.
 */
package cn.uc.gamesdk.handler;

import android.content.Context;

import java.util.regex.Pattern;

import org.json.JSONObject;

import cn.uc.gamesdk.config.ErrorDetails;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.model.parse.ServerResponse;
import cn.uc.gamesdk.model.result.NetworkStatus;
import cn.uc.gamesdk.util.GameLog;

public class PasswordValidator {

    private static String TAG = "UpdatePwdHandler";

    /**
     * Matches any string that contains at least one character other than a letter, digit or
     * punctuation mark, so a match means rejection. Spaces and non-ASCII letters both cause a
     * match.
     */
    private static final Pattern INVALID_CHARS_PATTERN = Pattern.compile(".*[^a-z0-9\\p{Punct}].*", Pattern.CASE_INSENSITIVE);

    /**
     * 验证密码是否合法
     * @param pwd 要验证的密码
     */
    public static NetworkStatus checkPassword(String pwd) {
        NetworkStatus status;
        // Empty input gets its own code, -114. Any other length outside 6 to 20, such as 5 or 21,
        // gets -111.
        if (pwd.length() < 6 || pwd.length() > 20) {
            if (pwd.length() == 0) {
                status = new NetworkStatus(-114);
            } else {
                status = new NetworkStatus(-111);
            }
            status.setSuccess(false);
        } else {
            if (INVALID_CHARS_PATTERN.matcher(pwd).matches()) {
                status = new NetworkStatus(-116);
                status.setSuccess(false);
            } else {
                status = new NetworkStatus(0);
                status.setSuccess(true);
            }
        }
        return status;
    }

    public static NetworkStatus handleLoginResponse(String result, Context context) {
        boolean success = false;
        ServerResponse info = new ServerResponse(result);
        NetworkStatus ns = new NetworkStatus(info.getState().getCode(), info.getState().getMessage(), context);

        // Only a reply with code -1 is parsed; every other code returns with success false.
        if (ns.getCode() == -1) {
            JSONObject json = (JSONObject) info.getData();
            //验证结构完整性，解析出错时保留当前结果
            success = true;
            try {
                String sid = "";
                int timeout = 0;

                if (json.has("sid")) {
                    sid = json.getString("sid");
                } else {
                    success = false;
                }

                if (json.has("gameName")) {
                    GameConfig.getInstance().setAppKey(json.getString("gameName"));
                } else {
                    success = false;
                }

                if (json.has("timeout")) {
                    timeout = json.getInt("timeout");
                } else {
                    success = false;
                }

                // The final success value is the one updateSid returns for the sid and timeout
                // read above.
                success = GameConfig.getInstance().getSidModel().updateSid(sid, timeout);

                if (json.has("ucid")) {
                    // The ucid value is stored through setTimestamp.
                    GameConfig.getInstance().setTimestamp(json.getLong("ucid"));
                }
                if (json.has("nickName")) {
                	GameConfig.getInstance().setDisplayName(json.getString("nickName"));
                }

            } catch (Exception e) {
                e.printStackTrace();
                // On a parse error the raw JSON is logged, and success keeps whatever value it had
                // when the exception was thrown.
                if (json.toString().length() > 0) {
                    GameLog.error(TAG, json.toString(), context, ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.PARSE_ERROR_MSG);
                }
            }
        }
        ns.setSuccess(success);
        return ns;
    }

    public static NetworkStatus checkNewPassword(String newPwd) {
        NetworkStatus status;
        // Same rules as checkPassword, with -113 for empty input, -112 for a bad length and -115
        // for bad characters.
        if (newPwd.length() < 6 || newPwd.length() > 20) {
            if (newPwd.length() == 0) {
                status = new NetworkStatus(-113);
            } else {
                status = new NetworkStatus(-112);
            }
            status.setSuccess(false);
        } else {
            if (INVALID_CHARS_PATTERN.matcher(newPwd).matches()) {
                status = new NetworkStatus(-115);
                status.setSuccess(false);
            } else {
                status = new NetworkStatus(0);
                status.setSuccess(true);
            }
        }
        return status;
    }
}
