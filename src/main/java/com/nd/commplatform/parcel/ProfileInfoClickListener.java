/*
 * Click handler for the profile's info row that opens UserInfoPanel for the profile's uin.
 */
package com.nd.commplatform.parcel;

import android.view.View;

final class ProfileInfoClickListener implements View.OnClickListener {
	final UserProfilePanel panel;

	ProfileInfoClickListener(UserProfilePanel profilePanel) {
		this.panel = profilePanel;
	}

	public final void onClick(View v) {
		UserInfoPanel.openUserInfo(panel.uin);
	}
}
