/*
 * Click handler, attached in UserProfilePanel to the delete_button view, that passes the profile's
 * uin, title and checkSum to UinListView.requestByUin.
 */
package com.nd.commplatform.parcel;

import android.view.View;

final class ProfileActionClickListener implements View.OnClickListener {
	final UserProfilePanel panel;

	ProfileActionClickListener(UserProfilePanel profilePanel) {
		this.panel = profilePanel;
	}

	public final void onClick(View v) {
		UinListView.requestByUin(panel.uin, panel.title,
				panel.checkSum);
	}
}
