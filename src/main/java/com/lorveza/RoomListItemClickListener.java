/*
 * Handles a tap on a row of the room list. It takes the row's room from one of ten GameRoom
 * arrays, picked by the room type 0 to 4 and by usedMode, where 0 means the full list and any
 * other value the usable list. The room is requested only when its isLocked flag is true and no
 * request is pending. Otherwise a short toast says the player's level does not meet the room
 * limit; while a request is pending, nothing happens.
 */
package com.lorveza;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class RoomListItemClickListener implements AdapterView.OnItemClickListener {
	final GameRoom room;
	
	RoomListItemClickListener(GameRoom room) {
		this.room = room;
	}
	@Override
	public final void onItemClick(AdapterView arg0, View arg1, int index,
			long arg3) {
		Log.e("setOnItemClickListener", "setOnItemClickListener");
		int roomId = 0;
		boolean flag = false;
		// index is used directly in the array for the current filter, so the adapter must be
		// showing that same array. For example, with type 2 and usedMode 1, row 3 reads
		// usableHeroRooms[3].
		switch (GameRoom.roomType) {
		case 0:
			if (GameRoom.usedMode == 0) {
				if (GameRoom.allRooms[index].isLocked) {
					roomId = GameRoom.allRooms[index].id;
					flag = true;
				}
			} else {
				if (GameRoom.usableRooms[index].isLocked) {
					roomId = GameRoom.usableRooms[index].id;
					flag = true;
				}
			}
			break;
			
		case 1:
			if (GameRoom.usedMode == 0) {
				if (GameRoom.normalModeRooms[index].isLocked) {
					roomId = GameRoom.normalModeRooms[index].id;
					flag = true;
				}
			} else {
				if (GameRoom.usableNormalRooms[index].isLocked) {
					roomId = GameRoom.usableNormalRooms[index].id;
					flag = true;
				}
			}
			break;
			
		case 2:
			if (GameRoom.usedMode == 0) {
				if (GameRoom.heroModeRooms[index].isLocked) {
					roomId = GameRoom.heroModeRooms[index].id;
					flag = true;
				}
			} else {
				if (GameRoom.usableHeroRooms[index].isLocked) {
					roomId = GameRoom.usableHeroRooms[index].id;
					flag = true;
				}
			}
			break;
			
		case 3:
			if (GameRoom.usedMode == 0) {
				if (GameRoom.competitiveRooms[index].isLocked) {
					roomId = GameRoom.competitiveRooms[index].id;
					flag = true;
				}
			} else {
				if (GameRoom.usableCompetitiveRooms[index].isLocked) {
					roomId = GameRoom.usableCompetitiveRooms[index].id;
					flag = true;
				}
			}
			break;
			
		case 4:
			if (GameRoom.usedMode == 0) {
				if (GameRoom.groupRooms[index].isLocked) {
					roomId = GameRoom.groupRooms[index].id;
					flag = true;
				}
			} else {
				if (GameRoom.usableGroupRooms[index].isLocked) {
					roomId = GameRoom.usableGroupRooms[index].id;
					flag = true;
				}
			}
			// A room type outside 0 to 4 matches no case, so flag stays false and the toast is
			// shown.
			break;
		}
		// The pending check comes after the lookup and blocks both the request and the toast.
		if (!GameRoom.pending) {
			if (flag) {
				GameRoom.requestRoom(roomId);
			} else {
				Toast.makeText(KaKa.appContext, "你的等级不符合房间限制", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
