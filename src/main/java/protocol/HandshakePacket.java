package protocol;

/** The 8-byte handshake (1/1) sent after connecting: a header with no body. */
public class HandshakePacket extends net.PacketHeader {
	public HandshakePacket(short length, byte flagA, byte flagB, short module, short command) {
		super(length, flagA, flagB, module, command);
	}
}
