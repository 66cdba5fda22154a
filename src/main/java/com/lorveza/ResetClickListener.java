/*
 * Opens the private-message editor with row -1 and mode 0 on each click.
 */
package com.lorveza;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
	final Interactive owner;

	ResetClickListener(Interactive interactive) {
		owner = interactive;
	}

	@Override
	public final void onClick(View v) {
		Interactive.showEditPrivateMsg(owner, -1, 0);
	}
}
