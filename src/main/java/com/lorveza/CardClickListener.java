/*
 * Sends message 8 with a timestamp chosen by row and source.
 */
package com.lorveza;

import android.view.View;

final class CardClickListener implements View.OnClickListener {
	private final int row;
	private final int source;
	final Interactive owner;

	CardClickListener(Interactive interactive, int row, int source) {
		owner = interactive;
		this.row = row;
		this.source = source;
	}

	@Override
	public final void onClick(View v) {
		// A negative row always sends 0L. A row of 0 or more sends the private-info item's
		// updateTime for source 0 or the friend's timestamp for source 1; any other source sends
		// nothing.
		if (row >= 0) {
			if (source == 0) {
				Interactive.sendTextMessage(owner, 8,
						owner.privateInfoItems[row].updateTime);
			} else if (source == 1) {
				Interactive.sendTextMessage(owner, 8,
						owner.friendItems[row].timestamp);
			}
		} else {
			Interactive.sendTextMessage(owner, 8, 0L);
		}
		return;
	}
}
