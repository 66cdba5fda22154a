/*
 * On click, records the chosen room id, sets the battle request state to 1 and sends a 14-byte
 * join request. The request is a packet header followed by the player id written at offset 8 and
 * the room id written at offset 12. It then shows a connecting dialog while the reply is awaited.
 */
package com.lorveza;

import android.view.View;
import net.PacketHeader;

final class JoinRoomClickListener implements View.OnClickListener {
	final GameRoom room;
	private final RoomEntry roomInfo;

	JoinRoomClickListener(GameRoom room, RoomEntry roomInfo2) {
		this.room = room;
		roomInfo = roomInfo2;
	}
	@Override
	public final void onClick(View v) {
		GameRoom.selectedRoom = roomInfo.id;
		KaKa.battleRequestState = 1;
		// The first header argument, 14, equals the length of the buffer built below.
		PacketHeader packetHead = new PacketHeader((short) 14, (byte) 1, (byte) 2, (short) 110, (short) 0);
		
		// 包头 + 用户ID + 房间ID
		byte[] data = new byte[14];
		System.arraycopy(packetHead.toBytes(), 0, data, 0, packetHead.toBytes().length);
		long userId = KaKa.playerData.playerId;
		byte[] userIdBytes = PacketHeader.longToBytes(userId);
		System.arraycopy(userIdBytes, 0, data, 8, userIdBytes.length);
		int roomId = roomInfo.id;
		byte[] roomIdBytes = PacketHeader.longToBytes(roomId);
		System.arraycopy(roomIdBytes, 0, data, 12, roomIdBytes.length);
		KaKa.sendBytes(data);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "申请对战......");
	}
}
