/*
 * Passes the index fixed when the listener was built to Interactive.requestFriendDetail on each
 * click.
 */
package com.lorveza;

import android.view.View;

final class ViewFriendClickListener implements View.OnClickListener {
	private final int index;
	final Interactive owner;

	ViewFriendClickListener(Interactive interactive, int index) {
		owner = interactive;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		Interactive.requestFriendDetail(owner, index);
	}
}
