/*
 * Resets Interactive.returnFlag to 0 before opening the broadcast editor, so showEditBroadcast
 * sees the cleared flag.
 */
package com.lorveza;

import android.view.View;

final class ResetCountClickListener implements View.OnClickListener {
	final Interactive owner;
	
	ResetCountClickListener(Interactive interactive) {
		owner = interactive;
	}

	@Override
	public final void onClick(View v) {
		Interactive.returnFlag = 0;
		Interactive.showEditBroadcast(owner);
		return;
	}
}
