package com.vellazo.sdk.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.vellazo.sdk.dialog.SdkHelper;

public final class HashUtil {

	/**
	 * MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
	 */
	public static String hash(String source) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(SdkHelper.getUtf8Bytes(source));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			return "";
		}
	}
}
