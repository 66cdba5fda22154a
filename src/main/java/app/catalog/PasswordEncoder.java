package app.catalog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of the given bytes as 32 lowercase hex digits. Logins send the slice from 10 to 25, the
 * pay API signs its parameters with the whole digest.
 */
public final class PasswordEncoder {
	public static String encode(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
