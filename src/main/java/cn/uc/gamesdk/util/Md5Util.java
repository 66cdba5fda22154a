/*
 * Computes lowercase hexadecimal MD5 digests of strings. It reuses one MessageDigest and one
 * StringBuilder, both created in the static initializer, so every call goes through one
 * synchronized method.
 */
package cn.uc.gamesdk.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Utility class that simplifies MD5 digests.
 */
public class Md5Util {

	private static final String logTag = "MD5Util";

	private static MessageDigest digester;

	private static StringBuilder hexBuilder;

	static {
		try {
			digester = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException ex) {
			GameLog.warn(logTag, ex.toString());
		}
		hexBuilder = new StringBuilder();
	}

	private Md5Util() {

	}

	public static synchronized String digest(String input) {
		String output = null;
		// Shared state is reset and cleared before each use, and the lock keeps two callers from
		// mixing their bytes.
		digester.reset();
		// getBytes uses the platform default charset, so non-ASCII input is hashed in that
		// encoding.
		digester.update(input.getBytes());
		byte[] digest = digester.digest();
		hexBuilder.setLength(0);
		for (int i = 0; i < digest.length; i++) {
			// Mask to 0..255, then pad: byte 0x0A gives val 10, written as "0a". Every byte yields
			// two digits, 32 characters in total.
			int val = digest[i] & 0x000000FF;
			if (val < 16) {
				hexBuilder.append('0');
			}
			hexBuilder.append(Integer.toHexString(val));
		}
		output = hexBuilder.toString();
		return output;
	}
}
