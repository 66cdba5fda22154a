/*
 * Switches to tab 3 when it is not already current. It dismisses the progress popup, redraws the
 * four tab buttons, then shows or reloads the friend list.
 */
package com.lorveza;

import android.view.View;

final class SecondTabClickListener implements View.OnClickListener {
	final Interactive owner;

	SecondTabClickListener(Interactive interactive) {
		owner = interactive;
	}

	@Override
	public final void onClick(View v) {
		// Clicking the tab that is already shown does nothing.
		if (Interactive.currentTab != 3) {
			Interactive.currentTab = 3;
			Interactive.dismissProgressPopup();
			owner.radioHallButton.setBackgroundDrawable(ButtonDrawables
					.makeButtonDrawable(owner.tabRadioHallBitmaps[0],
							owner.tabRadioHallBitmaps[1]));
			owner.publishButton.setBackgroundDrawable(ButtonDrawables
					.makeButtonDrawable(owner.tabPublishBitmaps[0],
							owner.tabPublishBitmaps[1]));
			owner.privateInfoButton.setBackgroundDrawable(ButtonDrawables
					.makeButtonDrawable(owner.tabPrivateInfoBitmaps[0],
							owner.tabPrivateInfoBitmaps[1]));
			// Only the friend tab uses bitmaps 2 and 3; the other tabs fall back to 0 and 1.
			owner.friendButton.setBackgroundDrawable(ButtonDrawables
					.makeButtonDrawable(owner.tabFriendBitmaps[2],
							owner.tabFriendBitmaps[3]));
			// When friendDirty is set, it is cleared and the list is requested with
			// friendListDirty true; otherwise the existing friends are shown.
			if (owner.friendDirty) {
				Interactive.clearFriendDirty(owner);
				owner.friendListDirty = true;
				Interactive.requestFriendList(owner, owner.friendListDirty);
			} else {
				owner.showFriends();
			}
		}
	}
}
