/*
 * Click handler for the detail row that opens RemarkContent's editor for the profile's uin, and
 * does nothing while uin is null.
 */
package com.nd.commplatform.parcel;

import android.view.View;

final class ProfileUinClickListener implements View.OnClickListener {
	final UserProfilePanel panel;

	ProfileUinClickListener(UserProfilePanel profilePanel) {
		this.panel = profilePanel;
	}

	public final void onClick(View v) {
		if(panel.uin != null) {
			RemarkContent.openEditor(panel.uin);
		}
	}
}
