/*
 * Shows private info for mode 0 or the friend list for mode 1; with any other mode, clicks do
 * nothing.
 */
package com.lorveza;

import android.view.View;

final class ModeClickListener implements View.OnClickListener {
	private final int mode;
	final Interactive owner;

	ModeClickListener(Interactive interactive, int p) {
		owner = interactive;
		mode = p;
	}

	@Override
	public final void onClick(View v) {
		if (mode == 0) {
			owner.showPrivateInfo();
		} else if (mode == 1) {
			owner.showFriends();
		}
	}
}
