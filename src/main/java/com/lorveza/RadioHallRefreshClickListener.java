/*
 * On each click, sets broadcastDirty to true and passes that flag to Interactive.requestRadioHall.
 */
package com.lorveza;

import android.view.View;

final class RadioHallRefreshClickListener implements View.OnClickListener {
	final Interactive owner;

	RadioHallRefreshClickListener(Interactive interactive) {
		owner = interactive;
	}

	@Override
	public final void onClick(View v) {
		owner.broadcastDirty = true;
		Interactive.requestRadioHall(owner, owner.broadcastDirty);
	}
}
