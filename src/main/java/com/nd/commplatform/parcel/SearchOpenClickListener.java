/*
 * Title bar action handler of FriendSearchPanel that opens page 3001 without a message bundle.
 */
package com.nd.commplatform.parcel;

import android.view.View;

final class SearchOpenClickListener implements View.OnClickListener {
	final FriendSearchPanel panel;

	SearchOpenClickListener(FriendSearchPanel searchPanel) {
		panel = searchPanel;
	}

	public final void onClick(View v) {
        PageRouter.openPage(3001, null);
	}
}
