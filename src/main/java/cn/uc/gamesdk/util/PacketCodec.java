/*
 * Ciphers and checks byte payloads with a rolling XOR key built from a 16-int key and four
 * per-packet random bytes. encodePacket writes an 8-byte header (three marker bytes, a flag byte
 * and the random bytes), then the ciphered payload and two checksum bytes. decodePacket rebuilds
 * the same key stream from the header, deciphers the payload in place and then checks those two
 * bytes. Both sides refresh the key at the same offsets, every 8 payload bytes, so a packet
 * round-trips.
 */
package cn.uc.gamesdk.util;

import java.util.Random;

/**
 * Packet layout: 'm' '9' '0', flag byte, 4 random bytes, ciphered data,
 * 2 checksum bytes.
 */
public class PacketCodec {

	public static final int ERR_UNKNOWN = -1;

	/**
	 * Key arrays hold 16 ints: the first 8 are the evolving key, and the last 8 are added to it on
	 * every refresh.
	 */
	public static final int KEY_HALF_LENGTH = 8;

	/**
	 * Eight header bytes plus two checksum bytes, so a packet with an empty payload is exactly 10
	 * bytes long.
	 */
	public static final int MIN_HEADER_LENGTH = 10;

	public static final int ERR_NULL_INPUT = -1;
	public static final int ERR_BAD_HEADER = -2;
	public static final int ERR_CHECKSUM = -3;

	public static final int STATUS_OK = 0;

	public PacketCodec() {
	}

	/**
	 * Deciphers the packet in place and verifies its checksum.
	 */
	public static final int decodePacket(byte[] packet, int[] key) {

		// Returns STATUS_OK, ERR_NULL_INPUT, ERR_BAD_HEADER or ERR_CHECKSUM; key must have at
		// least 16 entries. The flag byte at index 3 is not checked, and on a checksum failure the
		// payload has already been overwritten.
		if (packet == null) {
			return ERR_NULL_INPUT;
		} else {

			int packetLength = packet.length;

			if ((packetLength < MIN_HEADER_LENGTH) || packet[0] != 'm'
					|| packet[1] != '9' || packet[2] != '0') {
				return ERR_BAD_HEADER;
			} else {

				int[] firstKeyHalf = new int[KEY_HALF_LENGTH];
				// Works on copies, so the refresh below never changes the caller's key array.
				System.arraycopy(key, 0, firstKeyHalf, 0, KEY_HALF_LENGTH);

				int[]FreshKey = new int[KEY_HALF_LENGTH];
				System
						.arraycopy(key, KEY_HALF_LENGTH, FreshKey, 0,
								KEY_HALF_LENGTH);

				// The last four bytes derive from the first four by fixed offsets, exactly as in
				// encodePacket, so only four random bytes travel in the packet.
				byte[] randomString = new byte[8];
				randomString[0] = packet[4];
				randomString[1] = packet[5];
				randomString[2] = packet[6];
				randomString[3] = packet[7];

				randomString[4] = (byte) ((randomString[0] + 0x57) % 256);
				randomString[5] = (byte) ((randomString[1] + 0x1d) % 256);
				randomString[6] = (byte) ((randomString[2] + 0xab) % 256);
				randomString[7] = (byte) ((randomString[3] + 0x94) % 256);

				int bufferXORSum = 0;
				// The payload runs from index 8 to length-3; e.g. a 13-byte packet deciphers
				// indices 8, 9 and 10. Starting at 8 makes position % 8 hit 0 on the first byte,
				// matching the encoder's loop index 0.
				for (int bufferPosition = KEY_HALF_LENGTH; bufferPosition < packetLength - 2; ++bufferPosition) {
					if (bufferPosition % KEY_HALF_LENGTH == 0) {

						// Refresh: each key slot gains the matching fixed-key value and random
						// value, mod 256; e.g. 10 + 20 + 5 gives 35.
						firstKeyHalf[0] = (firstKeyHalf[0] + FreshKey[0] + randomString[0]) % 256;
						firstKeyHalf[1] = (firstKeyHalf[1] + FreshKey[1] + randomString[1]) % 256;
						firstKeyHalf[2] = (firstKeyHalf[2] + FreshKey[2] + randomString[2]) % 256;
						firstKeyHalf[3] = (firstKeyHalf[3] + FreshKey[3] + randomString[3]) % 256;
						firstKeyHalf[4] = (firstKeyHalf[4] + FreshKey[4] + randomString[4]) % 256;
						firstKeyHalf[5] = (firstKeyHalf[5] + FreshKey[5] + randomString[5]) % 256;
						firstKeyHalf[6] = (firstKeyHalf[6] + FreshKey[6] + randomString[6]) % 256;
						firstKeyHalf[7] = (firstKeyHalf[7] + FreshKey[7] + randomString[7]) % 256;
					}
					int transformedByte = packet[bufferPosition]
							^ firstKeyHalf[bufferPosition % KEY_HALF_LENGTH];
					packet[bufferPosition] = (byte) (transformedByte & 0xFF);
					// Sums the deciphered bytes, just as the encoder summed the plain ones.
					bufferXORSum = bufferXORSum ^ transformedByte;
				}

				// Each checksum byte is the sum XORed with a key slot as it stands after the last
				// refresh.
				if (packet[packetLength - 2] != (byte) ((bufferXORSum ^ firstKeyHalf[0]) & 0xFF)
						|| packet[packetLength - 1] != (byte) ((bufferXORSum ^ firstKeyHalf[1]) & 0xFF)) {
					return ERR_CHECKSUM;
				}
			}
		}
		return STATUS_OK;
	}

	/**
	 * Looks only at the first two marker bytes; a true result does not mean decodePacket will
	 * succeed.
	 */
	public static boolean isEncodedPacket(byte[] theBuff) {
		return theBuff != null && theBuff.length >= 2 && theBuff[0] == 'm'
				&& theBuff[1] == '9';
	}

	public static final byte[] encodePacket(int flagB, byte[] data, int[] key) {

		int[] firstKeyHalf = new int[KEY_HALF_LENGTH];
		System.arraycopy(key, 0, firstKeyHalf, 0, KEY_HALF_LENGTH);

		int[] FreshKey = new int[KEY_HALF_LENGTH];
		System.arraycopy(key, KEY_HALF_LENGTH, FreshKey, 0, KEY_HALF_LENGTH);

		byte randomString[] = new byte[8];
		// Seeded from the clock, so two packets encoded in the same millisecond share their random
		// bytes.
		Random r = new Random(System.currentTimeMillis());
		int i = r.nextInt();
		// Splits one int into four bytes, most significant first; they become header bytes 4 to 7.
		randomString[0] = (byte) (i >> 24 & 0xff);
		randomString[1] = (byte) (i >> 16 & 0xff);
		randomString[2] = (byte) (i >> 8 & 0xff);
		randomString[3] = (byte) (i & 0xff);

		randomString[4] = (byte) ((randomString[0] + 0x57) % 256);
		randomString[5] = (byte) ((randomString[1] + 0x1d) % 256);
		randomString[6] = (byte) ((randomString[2] + 0xab) % 256);
		randomString[7] = (byte) ((randomString[3] + 0x94) % 256);

		// Total size is 8 header bytes, plus the payload, plus 2 checksum bytes; e.g. 3 data bytes
		// give 13.
		int packetLength = 10 + data.length;
		byte[] packet = new byte[packetLength];

		packet[0] = 'm';
		packet[1] = 0x39;
		packet[2] = '0';
		packet[3] = (byte) flagB;

		packet[4] = randomString[0];
		packet[5] = randomString[1];
		packet[6] = randomString[2];
		packet[7] = randomString[3];

		int bufferUncipheredXORSum = 0;
		for (int loop = 0; loop < data.length; ++loop) {
			if (loop % KEY_HALF_LENGTH == 0) {

				firstKeyHalf[0] = (firstKeyHalf[0] + FreshKey[0] + randomString[0]) % 256;
				firstKeyHalf[1] = (firstKeyHalf[1] + FreshKey[1] + randomString[1]) % 256;
				firstKeyHalf[2] = (firstKeyHalf[2] + FreshKey[2] + randomString[2]) % 256;
				firstKeyHalf[3] = (firstKeyHalf[3] + FreshKey[3] + randomString[3]) % 256;
				firstKeyHalf[4] = (firstKeyHalf[4] + FreshKey[4] + randomString[4]) % 256;
				firstKeyHalf[5] = (firstKeyHalf[5] + FreshKey[5] + randomString[5]) % 256;
				firstKeyHalf[6] = (firstKeyHalf[6] + FreshKey[6] + randomString[6]) % 256;
				firstKeyHalf[7] = (firstKeyHalf[7] + FreshKey[7] + randomString[7]) % 256;
			}
			// Masked to 0..255 before the XOR and before it enters the checksum.
			int uncipheredByte = data[loop] & 0xff;
			int transformedByte = (firstKeyHalf[loop % KEY_HALF_LENGTH] ^ uncipheredByte)
					& 0xFF;
			packet[KEY_HALF_LENGTH + loop] = (byte) transformedByte;
			bufferUncipheredXORSum = bufferUncipheredXORSum ^ uncipheredByte;
		}

		// Example: plain bytes 0x01, 0x02 and 0x04 sum to 0x07, stored as 0x07 XOR key slot 0 and
		// 0x07 XOR key slot 1.
		packet[KEY_HALF_LENGTH + data.length] = (byte) ((bufferUncipheredXORSum ^ firstKeyHalf[0]) & 0xFF);
		packet[KEY_HALF_LENGTH + data.length + 1] = (byte) ((bufferUncipheredXORSum ^ firstKeyHalf[1]) & 0xFF);

		return packet;
	}
}
