/*
 * Handles a click on the hero filter. It sets the shared room type to 2, resyncs the room
 * selection, gives the hero button its selected images 2 and 3 and the other four buttons images 0
 * and 1, then refreshes the adapter. A click while type 2 is already set changes nothing.
 */
package com.lorveza;

import android.view.View;

final class HeroRoomsFilter implements View.OnClickListener {
	final GameRoom room;
	
	HeroRoomsFilter(GameRoom room) {
		this.room = room;
	}

	@Override
	public final void onClick(View v) {
		// Acts only when the type changes. The data is synced before the adapter is notified.
		if (GameRoom.roomType != 2) {
			GameRoom.roomType = 2;
			GameRoom.syncRoomSelection();

			room.btnAllRoom.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(room.allRoomBtnImages[0],
					room.allRoomBtnImages[1]));
			room.btnNormalMode.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(room.normalModeBtnImages[0],
					room.normalModeBtnImages[1]));
			// Only this button gets images 2 and 3, which mark the selected type.
			room.btnHeroMode.setBackgroundDrawable(ButtonDrawables
					.makeButtonDrawable(room.heroModeBtnImages[2],
							room.heroModeBtnImages[3]));
			room.btnCompetitiveMode
					.setBackgroundDrawable(ButtonDrawables
							.makeButtonDrawable(
									room.competitiveModeBtnImages[0],
									room.competitiveModeBtnImages[1]));
			room.btnGroupMode.setBackgroundDrawable(ButtonDrawables
					.makeButtonDrawable(room.groupModeBtnImages[0],
							room.groupModeBtnImages[1]));

			GameRoom.roomAdapter.notifyDataSetChanged();
		}
	}
}
