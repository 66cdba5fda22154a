/*
 * Click handler that asks GameRoom to request the room whose id was captured when the listener was
 * built.
 */
package com.lorveza;

import android.view.View;

final class RoomEnterClickListener implements View.OnClickListener {
	final GameRoom room;
	private final RoomEntry roomInfo;

	RoomEnterClickListener(GameRoom room, RoomEntry roomInfo) {
		this.room = room;
		this.roomInfo = roomInfo;
	}
	@Override
	public final void onClick(View v) {
		GameRoom.requestRoom(roomInfo.id);
	}
}
