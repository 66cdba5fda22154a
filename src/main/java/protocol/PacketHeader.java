package protocol;

/** The packet header under the name some screens import; the same class as net.PacketHeader. */
public class PacketHeader extends net.PacketHeader {
	public PacketHeader(short length, byte flagA, byte flagB, short module, short command) {
		super(length, flagA, flagB, module, command);
	}
}
