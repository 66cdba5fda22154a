/*
 * Passes the index fixed when the listener was made to Interactive.deleteFriend on each click.
 */
package com.lorveza;

import android.view.View;

final class IndexClickListener implements View.OnClickListener {
	private final int index;
	final Interactive owner;

	IndexClickListener(Interactive interactive, int index) {
		owner = interactive;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		Interactive.deleteFriend(owner, index);
	}
}
