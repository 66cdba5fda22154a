/*
 * Title bar action handler of UserProfilePanel that opens MessageInputContent's composer for the
 * profile's uin.
 */
package com.nd.commplatform.parcel;

import android.view.View;

final class ProfileShareClickListener implements View.OnClickListener {
	final UserProfilePanel panel;

	ProfileShareClickListener(UserProfilePanel profilePanel) {
		this.panel = profilePanel;
	}

	public final void onClick(View v) {
		MessageInputContent.openComposer(panel.uin);
	}
}
