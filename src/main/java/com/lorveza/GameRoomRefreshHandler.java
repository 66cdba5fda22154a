/*
 * Message handler that, for code 1, resyncs the room selection and then refreshes the adapter; any
 * other code is ignored.
 */
package com.lorveza;

import android.os.Handler;
import android.os.Message;

final class GameRoomRefreshHandler extends Handler {
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			GameRoom.syncRoomSelection();
			GameRoom.roomAdapter.notifyDataSetChanged();
			break;
			
		default:
			break;
		}
	}
}
