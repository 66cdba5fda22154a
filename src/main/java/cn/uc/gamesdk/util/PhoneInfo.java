/*
 * Reads the phone number, device identifier and subscriber identifier from TelephonyManager. The
 * number is cut to its last eleven characters; the identifiers are returned as the service reports
 * them, possibly null.
 */
package cn.uc.gamesdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneInfo {
    public static String getPhoneNumber(Context ctx) {
        TelephonyManager tMgr = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Null when the service has no number, and null is passed through unchanged.
        String result = tMgr.getLine1Number();
        if (result != null) {
            //取最后11位字符作为手机号
            result = lastElevenDigits(result);
        }
        return result;
    }

    private static String lastElevenDigits(String source) {
        String result = source;
        // Example: "+8612345678901" (14 characters) becomes "12345678901"; strings of 11 or fewer
        // characters are returned as they are.
        if (source.length() > 11) {
            result = source.substring(source.length()-11, source.length());
        }
        return result;
    }

    public static String getDeviceId2(Context ctx) {
        TelephonyManager tMgr = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tMgr.getDeviceId();
    }

    public static String getSubscriberId2(Context ctx) {
        TelephonyManager tMgr = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tMgr.getSubscriberId();
    }
}
