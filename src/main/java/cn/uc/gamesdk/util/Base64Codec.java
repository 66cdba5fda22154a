package cn.uc.gamesdk.util;

import android.util.Base64;

/**
 * Base64编码，不换行
 *
 */
public class Base64Codec {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * @throws SdkException 输入不是合法的Base64
	 */
	public static byte[] decode(String str) throws SdkException {
		try {
			return Base64.decode(str, Base64.NO_WRAP);
		} catch (IllegalArgumentException e) {
			throw new SdkException(e.toString());
		}
	}
}
