/*
 * Gzip-compresses strings and returns them either as Base64 text or as raw bytes carried in an
 * ISO-8859-1 string. decompress reverses only the Base64 form. Each method returns a null or empty
 * input unchanged.
 */
package cn.uc.gamesdk.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip压缩
 **/
public class GzipUtil {

    /**
     * Bytes come from the platform charset. If writing fails, the exception is printed and
     * whatever the buffer holds is still encoded.
     */
    public static String compress(String str) {
        String base64Value = str;
        if (str == null || str.length() == 0) {
            return str;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes());
            // close writes the gzip trailer, so it must come before toByteArray or the output is
            // truncated.
            gzip.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        base64Value = Base64Codec.encode(out.toByteArray());
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return base64Value;
    }

    /**
     * 将Base64编码的gzip数据解压为字符串
     */
    public static String decompress(String str) throws IOException {
        // Base64-decodes, then inflates through GZIPInputStream in 256-byte chunks. The result is
        // decoded with the platform charset, and data that is not gzip throws IOException.
        if (str == null || str.length() == 0) {
            return str;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = null;

        try {
            in = new ByteArrayInputStream(Base64Codec.decode(str));
        } catch (SdkException e) {
            e.printStackTrace();
        }

        GZIPInputStream ginzip = new GZIPInputStream(in);
        byte[] buffer = new byte[256];

        int offset = -1;
        // read returns -1 at end of stream; zero-length reads keep the loop going.
        while ((offset = ginzip.read(buffer)) >= 0) {
            out.write(buffer, 0, offset);
        }

        str = out.toString();

        return str;
    }


    /**
     * ISO-8859-1 maps each byte to one char from 0 to 255, so the compressed bytes survive as
     * characters without Base64. The result is null only if the charset is reported unsupported.
     */
    public static String compressToLatin1String(String str) {
        String base64Value = str;
        if (str == null || str.length() == 0) {
            return str;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes());
            gzip.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        base64Value = null;
        try {
            base64Value = out.toString("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return base64Value;
    }
}
