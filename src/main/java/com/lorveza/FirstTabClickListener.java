/*
 * Switches to tab 2 when it is not already current. It dismisses the progress popup, redraws the
 * four tab buttons, then shows or reloads private info.
 */
package com.lorveza;

import android.view.View;

final class FirstTabClickListener implements View.OnClickListener {
	final Interactive owner;

	FirstTabClickListener(Interactive interactive) {
		owner = interactive;
	}

	@Override
	public final void onClick(View v) {
		// Clicking the tab that is already shown does nothing.
		if (Interactive.currentTab != 2) {
			Interactive.currentTab = 2;
			Interactive.dismissProgressPopup();
			owner.radioHallButton.setBackgroundDrawable(ButtonDrawables
					.makeButtonDrawable(owner.tabRadioHallBitmaps[0],
							owner.tabRadioHallBitmaps[1]));
			owner.publishButton.setBackgroundDrawable(ButtonDrawables
					.makeButtonDrawable(owner.tabPublishBitmaps[0],
							owner.tabPublishBitmaps[1]));
			// Only the private-info tab uses bitmaps 2 and 3; the other tabs fall back to 0 and 1.
			owner.privateInfoButton.setBackgroundDrawable(ButtonDrawables
					.makeButtonDrawable(owner.tabPrivateInfoBitmaps[2],
							owner.tabPrivateInfoBitmaps[3]));
			owner.friendButton.setBackgroundDrawable(ButtonDrawables
					.makeButtonDrawable(owner.tabFriendBitmaps[0],
							owner.tabFriendBitmaps[1]));
			// When privateInfoDirty is set, it is cleared and the list is requested with
			// privateDirty true; otherwise the existing data is shown.
			if (owner.privateInfoDirty) {
				Interactive.clearPrivateInfoDirty(owner);
				owner.privateDirty = true;
				Interactive.requestPrivateInfoList(owner, owner.privateDirty);
			} else {
				owner.showPrivateInfo();
			}
		}
	}
}
