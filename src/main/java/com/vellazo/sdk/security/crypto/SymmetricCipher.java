package com.vellazo.sdk.security.crypto;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with the key bytes as the AES key, so the key must be 16, 24 or 32
 * bytes long.
 */
public final class SymmetricCipher {

	/**
	 * null when the key or the data is not usable.
	 */
	public final byte[] encrypt(byte[] data, byte[] key) {
		return run(Cipher.ENCRYPT_MODE, data, key);
	}

	/**
	 * null when the key or the data is not usable.
	 */
	public final byte[] decrypt(byte[] data, byte[] key) {
		return run(Cipher.DECRYPT_MODE, data, key);
	}

	private static byte[] run(int mode, byte[] data, byte[] key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(key, "AES"));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			return null;
		} catch (IllegalArgumentException e) {
			// an empty key
			return null;
		}
	}
}
