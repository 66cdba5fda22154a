/*
 * Static helpers around SymmetricCipher: a string becomes UTF-8 bytes and is encrypted with one of
 * three class-level key arrays. encryptPrivate and encryptEmpty then Base64-encode the result,
 * while encryptSdk returns the raw cipher output. decryptToString reverses the
 * Base64-plus-emptyKey layout and turns the plaintext back into a string. Each call creates a new
 * cipher object, so calls share no cipher state.
 */
package com.vellazo.sdk.dialog;

import com.vellazo.sdk.security.crypto.Base64Codec;
import com.vellazo.sdk.security.crypto.SymmetricCipher;

public final class CryptoUtils {

    /** 私有空密钥 */
    private static final byte[] privateEmptyKey = "".getBytes();
    /** SDK密钥 */
    private static final byte[] sdkKey = "KEY-PLACEHOLDER-".getBytes();
    /** 空密钥 */
    public static final byte[] emptyKey = "".getBytes();

    /**
     * 解密输入的字节，并返回字符串
     * 
     * @param data
     *            待解密的字节
     * @return 解密后字符串
     */
    public static String decryptToString(byte[] data) {
        byte[] decoded = Base64Codec.decode(data);
        SymmetricCipher cipher = new SymmetricCipher();
        // Decryption uses emptyKey, the same array encryptEmpty encrypts with, after Base64
        // decoding.
        byte[] decrypted = cipher.decrypt(decoded, emptyKey);
        // A null cipher result becomes an empty string, so callers get "" both on failure and for
        // empty plaintext.
        return decrypted == null ? "" : SdkHelper.bytesToString(decrypted, decrypted.length);
    }

    /**
     * 加密输入的字符串，返回字节，私有密钥
     * 
     * @param source
     *            待加密的字符串
     * @return 加密后的字节
     */
    public static byte[] encryptPrivate(String source) {
        byte[] sourceBytes = SdkHelper.getUtf8Bytes(source);
        SymmetricCipher cipher = new SymmetricCipher();
        // Within this class only this method uses privateEmptyKey.
        byte[] encrypted = cipher.encrypt(sourceBytes, privateEmptyKey);
        byte[] encoded = Base64Codec.encode(encrypted);
        return encoded;
    }

    /**
     * 加密输入的字符串，返回字节，SDK密钥
     * 
     * @param source
     *            待加密的字符串
     * @return 加密后的字节
     */
    public static byte[] encryptSdk(String source) {
        byte[] sourceBytes = SdkHelper.getUtf8Bytes(source);
        SymmetricCipher cipher = new SymmetricCipher();
        byte[] encrypted = cipher.encrypt(sourceBytes, sdkKey);
        // There is no Base64 step, so the result is binary rather than text bytes, unlike the
        // other two encrypt methods.
        return encrypted;
    }

    /**
     * 加密输入的字符串，返回字节，空密钥
     * 
     * @param source
     *            待加密的字符串
     * @return 加密后的字节
     */
    public static byte[] encryptEmpty(String source) {
        byte[] sourceBytes = SdkHelper.getUtf8Bytes(source);
        SymmetricCipher cipher = new SymmetricCipher();
        byte[] encrypted = cipher.encrypt(sourceBytes, emptyKey);
        byte[] encoded = Base64Codec.encode(encrypted);
        return encoded;
    }

}
