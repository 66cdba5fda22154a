/*
 * Encodes text as reversible XOR digit groups, builds MD5 request signatures, and wraps
 * PacketCodec packet encoding and decoding with integer key sets. Key strings in keysA and keysB
 * become ints through keysToInts. Each entry is xorDecode'd with the shared key, padded with "==",
 * Base64-decoded, and its first four bytes are packed big-endian. decryptBytesWithKeysA reads with
 * keysA, while both decryptBytesWithKeysB and encryptToBytes use keysB.
 */
package cn.uc.gamesdk.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CryptoUtil{
	private final static String TAG = "SecurityUtil";
	/**
	 * Shared XOR key that keysToInts passes to xorDecode for every entry of keysA and keysB.
	 */
	private static String key = "";
	/**
	 * Sixteen encoded key strings; keysToInts turns each into one int, keeping their order, for
	 * decryptBytesWithKeysA.
	 */
	private static String[] keysA = { "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "" };
	/**
	 * Sixteen encoded key strings shared by decryptBytesWithKeysB and encryptToBytes, so packets
	 * built by encryptToBytes are read back with this set.
	 */
	private static String[] keysB = { "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "" };

	public CryptoUtil() {
		super();
	}
	
	/**
	 * @param code 要转换的字符串
	 * @return  转换后的字符串
	 * 利用异或运算，每个字符输出为4位数字
	 */
	public static String xorEncode(String code, String encryption_key) {
		// Each character is XORed with the key character at y, which wraps to 0 at the key's end.
		// For example, code "ab" with key "k" gives 97^107=10 and 98^107=9, which are then written
		// as "00100009".
		int[] ascii = new int[code.length()];
		int y = 0;
		for (int i = 0; i < code.length(); i++) {
			if (y == encryption_key.length()) {
				y = 0;
			}
			ascii[i] = code.charAt(i) ^ encryption_key.charAt(y);
			y++;
		}
		String xor = "";
		String xorl = "";
		for (int j = 0; j < code.length(); j++) {
			if (ascii[j] < 10) {
				xorl = "000" + ascii[j];
			} else if (ascii[j] < 100) {
				xorl = "00" + ascii[j];
			} else if (ascii[j] < 1000) {
				xorl = "0" + ascii[j];
			}
			xor = xor + xorl;
		}
		return xor;
	}

	/**
	 * @param headerStr header参数
	 * @param tokenStr token
	 * @param eventStr event参数
	 * @param params 请求参数，键为sign的项不参与签名
	 * @return 返回请求参数的签名
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static String sign(String headerStr, String tokenStr,
			String eventStr, HashMap params) {
		// The digest input is header, token and event followed by every sorted name=value pair,
		// all with no separators. For example, {b=2, a=1, sign=x} adds "a=1b=2".
		StringBuilder generatedSignature = new StringBuilder();
		List pairs = toSignList(params);
		generatedSignature.append(headerStr);
		generatedSignature.append(tokenStr);
		generatedSignature.append(eventStr);
		// Sorting in natural String order makes the signature independent of HashMap iteration
		// order.
		Collections.sort(pairs);
		Iterator iterator = pairs.iterator();
		String query = "";
		while (iterator.hasNext()) {
			query = (String) iterator.next();
			generatedSignature.append(query);
		}

		GameLog.debug(TAG, "before md5");
		String digestBytes = Md5Util.digest(generatedSignature.toString());
		return digestBytes;
	}

	// List<String> append all of name/value pairs except "sign" and return it.
	private static List toSignList(Map params) {
		// Keys and values are cast to String, so other types throw ClassCastException. A null
		// value becomes the text "name=null".
		String value = "";
		String name = "";
		List retList = new ArrayList(params.size());
		String tempStr = "";

		Set<?> entrySet = params.entrySet();
		Iterator<?> iterator = entrySet.iterator();
		while (iterator.hasNext()) {

			Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
			value = (String) entry.getValue();
			name = (String) entry.getKey();

			tempStr = "";
			if (!name.equals("sign")) {
				tempStr = name + "=" + value;
			} else
				continue;

			retList.add(tempStr);
		}
		return retList;
	}
	
	//decryptBytesWithKeysA 密钥keysA解码
	public static String decryptBytesWithKeysA(byte[] code) {
		// The text is read from code after decodePacket, skipping the first 8 bytes and the last
		// 2. It is decoded in the platform charset, and arrays shorter than 10 bytes make the
		// String constructor throw.
		PacketCodec.decodePacket(code, keysToInts(keysA));
		return new String(code, 8, code.length - 10);
	}
	//decryptBytesWithKeysB 密钥keysB解码
	public static String decryptBytesWithKeysB(byte[] code) {
		PacketCodec.decodePacket(code, keysToInts(keysB));
		return new String(code, 8, code.length - 10);
	}
	//encryptToBytes 密钥keysB加密
	public static byte[] encryptToBytes(String code) {
	    return PacketCodec.encodePacket(5, code.getBytes(), keysToInts(keysB)); 
	}
	
	/**
	 * PRIVATE METHODS
	 * */
		private static int bytesToInt(byte[] bytes) {
			// Packs the first four bytes big-endian. Masking with 255 stops negative bytes from
			// sign-extending, so {1,2,3,4} yields 0x01020304.
			int i = 0;
			for (int j = 0; j < 4; ++j) {
				int k = 255 & bytes[j];
				i = (i << 8) | k;
			}
			return i;
		}

	private static byte[] intToBytes(int value) {
		byte[] result = new byte[4];
		for (int i = 0; i < 4; ++i) {
			int j = 8 * (-1 + (4 - i));
			result[i] = ((byte) (value >>> j));
		}
		return result;
	}
	
	private static int[] keysToInts(String[] keysString) {
		int[] keysInt = new int[keysString.length];
		for (int i = 0; i < keysString.length; i++) {
			// Appending "==" gives the Base64 decoder padded input. A decode failure is only
			// logged, not rethrown.
			String part = String.valueOf(keysString[i]);
			//末尾拼接==
			String strKeys = xorDecode(part, key) + "==";
			byte[] biKey = null;
			try {
				biKey = Base64Codec.decode(strKeys);
			} catch (SdkException e) {
				e.printStackTrace();
				GameLog.warn("SecurityUtil", (new StringBuilder()).append(e)
						.toString());
			}
			int iRet = bytesToInt(biKey);
			keysInt[i] = iRet;
		}
		return keysInt;
	}
	/**
	 * @param code 要转换的值
	 * @return 转换后的字符串
	 */
	public static String xorDecode(String code, String decode_key) {
		// Reverses xorEncode: each 4-digit group is parsed and XORed with the cycling key, so
		// "00100009" with key "k" yields "ab". Digits past the last full group are ignored, and a
		// non-digit group throws NumberFormatException.
		char[] ascii = new char[code.length() / 4];
		int y = 0;
		for (int i = 0; i < ascii.length; i++) {
			if (y == decode_key.length()) {
				y = 0;
			}
			ascii[i] = (char) (Integer.parseInt(code.substring(i * 4, i * 4 + 4)));
			ascii[i] ^= decode_key.charAt(y);
			y++;
		}
		String xor = "";
		for (int j = 0; j < ascii.length; j++) {
			xor = xor + ascii[j];
		}
		return xor;
	}
	// Drops the last character, then shifts digits and capital letters; other bytes are copied.
	public static String rotateDigitsAndLetters(String source) {
		// Digits move back three with wraparound, so 0-2 become 7-9 and 3-9 become 0-6. Capitals
		// do the same, so A-C become X-Z and D-Z become A-W. For example, "D3x!" drops "!" and
		// becomes "A0x"; an empty source throws.
		String str = source.substring(0, -1 + source.length());
		byte[] sourceBytes = str.getBytes();
		byte[] resultBytes = new byte[sourceBytes.length];
		for (int i = 0; i < sourceBytes.length; ++i) {
			byte b = sourceBytes[i];
			if ((b >= 48) && (b <= 57)) {
				if (b <= 50)
					resultBytes[i] = ((byte) (b + 7));
				else
					resultBytes[i] = ((byte) (b - 3));
			} else {
				if ((b < 65) || (b > 90)) {
					resultBytes[i] = b;
					continue;
				}
				if (b <= 67)
					resultBytes[i] = ((byte) (b + 23));
				else {
					resultBytes[i] = ((byte) (b - 3));
				}
			}
		}
		return new String(resultBytes);
	}

	
}
