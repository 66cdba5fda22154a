package app.pay;

import android.util.Base64;

/**
 * Base64 of keys and signatures for RsaUtil.
 */
public final class AccountManager {
	public static byte[] decodeBase64(String text)
	{
	  return Base64.decode(text, Base64.DEFAULT);
	}

	public static String encodeBase64(byte[] data)
	{
	  return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
