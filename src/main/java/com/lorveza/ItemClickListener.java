/*
 * Opens the private-message editor for the clicked row with mode 0, but only while
 * Interactive.soundEnabled is false; otherwise the click is ignored.
 */
package com.lorveza;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final Interactive owner;
	
	ItemClickListener(Interactive interactive) {
		owner = interactive;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (!Interactive.soundEnabled) {
			Interactive.showEditPrivateMsg(owner, position, 0);
		}
	}

}
