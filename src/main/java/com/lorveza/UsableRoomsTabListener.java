/*
 * Switches the room list to usedMode 1, the usable list. It resyncs the selection and swaps the
 * two tab backgrounds, so the right one shows its selected images 2 and 3 and the left one images
 * 0 and 1. Clicking when mode 1 is already set does nothing.
 */
package com.lorveza;

import android.view.View;
import android.widget.Button;

final class UsableRoomsTabListener implements View.OnClickListener {
	final GameRoom room;
	private final Button leftButton;
	private final Button rightButton;

	UsableRoomsTabListener(GameRoom room, Button left, Button right) {
		this.room = room;
		leftButton = left;
		rightButton = right;
	}

	@Override
	public final void onClick(View v) {
		if (GameRoom.usedMode != 1) {
			GameRoom.usedMode = 1;
			GameRoom.syncRoomSelection();

			// The disabled-state image repeats the normal image of each pair.
			leftButton.setBackgroundDrawable(ButtonDrawables
					.makeButtonDrawableWithDisabled(
							room.roomModeAllImages[0],
							room.roomModeAllImages[1],
							room.roomModeAllImages[0]));
			rightButton
					.setBackgroundDrawable(ButtonDrawables
							.makeButtonDrawableWithDisabled(
									room.roomModeUsableImages[2],
									room.roomModeUsableImages[3],
									room.roomModeUsableImages[2]));

			GameRoom.roomAdapter.notifyDataSetChanged();
		}
	}
}
