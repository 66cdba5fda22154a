package net;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** The wire rule the request builders rely on: little-endian, width by argument type. */
public class PacketHeaderTest {
	@Test
	public void headerAndNumbersAreLittleEndianWithTheWidthOfTheirType() {
		assertArrayEquals(new byte[] { 92, 0, 1, 2, 101, 0, 1, 0 },
				new PacketHeader((short) 92, (byte) 1, (byte) 2, (short) 101, (short) 1).toBytes());
		// ids are 4 bytes; ints and shorts 1, so that a value fits the last byte of a packet
		assertArrayEquals(new byte[] { 4, 3, 2, 1 }, PacketHeader.longToBytes(0x01020304L));
		assertArrayEquals(new byte[] { 7 }, PacketHeader.longToBytes(7));
		assertArrayEquals(new byte[] { 1 }, PacketHeader.longToBytes((short) 1));
	}
}
