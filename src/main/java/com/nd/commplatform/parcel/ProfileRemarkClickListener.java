/*
 * Click handler for the remark row that opens AppListContent with the uin and nickname; it does
 * nothing until bindUserInfo has set nickName.
 */
package com.nd.commplatform.parcel;

import android.view.View;

final class ProfileRemarkClickListener implements View.OnClickListener {
	final UserProfilePanel panel;

	ProfileRemarkClickListener(UserProfilePanel profilePanel) {
		this.panel = profilePanel;
	}

	public final void onClick(View v) {
		if(panel.nickName != null) {
			AppListContent.open(panel.uin, panel.nickName);
		}
	}
}
