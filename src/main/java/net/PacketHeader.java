package net;

/**
 * The 8-byte header of every packet to and from the game server: length (2), two flag bytes,
 * module (2) and command (2), little-endian. The length counts the whole packet, header included.
 */
public class PacketHeader {
	public final short length;
	public final byte flagA;
	public final byte flagB;
	public final short module;
	public final short command;

	public PacketHeader(short length, byte flagA, byte flagB, short module, short command) {
		this.length = length;
		this.flagA = flagA;
		this.flagB = flagB;
		this.module = module;
		this.command = command;
	}

	public byte[] toBytes() {
		return new byte[] { (byte) length, (byte) (length >> 8), flagA, flagB,
				(byte) module, (byte) (module >> 8), (byte) command, (byte) (command >> 8) };
	}

	/** A long (ids and serials) takes 4 bytes, little-endian. */
	public static byte[] longToBytes(long value) {
		return new byte[] { (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24) };
	}

	/** An int (counts, pages, indexes) takes 1 byte. */
	public static byte[] longToBytes(int value) {
		return new byte[] { (byte) value };
	}

	/** A short takes 1 byte. */
	public static byte[] longToBytes(short value) {
		return new byte[] { (byte) value };
	}
}
