/*
 * Switches the room list to usedMode 0, the full list. It resyncs the selection and swaps the
 * backgrounds of the two tab buttons given at construction, so the left one shows its selected
 * images 2 and 3. Clicking when mode 0 is already set does nothing.
 */
package com.lorveza;

import android.view.View;
import android.widget.Button;

final class AllRoomsTabListener implements View.OnClickListener {
	final GameRoom room;
	private final Button leftButton;
	private final Button rightButton;

	AllRoomsTabListener(GameRoom room, Button left, Button right) {
		this.room = room;
		leftButton = left;
		rightButton = right;
	}

	@Override
	public final void onClick(View v) {
		if (GameRoom.usedMode != 0) {
			GameRoom.usedMode = 0;
			GameRoom.syncRoomSelection();

			// The third image is used for the disabled state and repeats the normal image of each
			// pair.
			leftButton.setBackgroundDrawable(ButtonDrawables
					.makeButtonDrawableWithDisabled(
							room.roomModeAllImages[2],
							room.roomModeAllImages[3],
							room.roomModeAllImages[2]));
			rightButton
					.setBackgroundDrawable(ButtonDrawables
							.makeButtonDrawableWithDisabled(
									room.roomModeUsableImages[0],
									room.roomModeUsableImages[1],
									room.roomModeUsableImages[0]));

			GameRoom.roomAdapter.notifyDataSetChanged();
		}
	}
}
