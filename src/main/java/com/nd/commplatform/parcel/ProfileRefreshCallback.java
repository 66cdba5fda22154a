/*
 * Completes the user data query that UserProfilePanel.loadUserInfo starts for a uin missing from
 * the friend list. It first hides the loading indicator, then shows an error for a nonzero code or
 * binds a non-null user for code 0.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;

final class ProfileRefreshCallback extends NdCallbackListener {
	final UserProfilePanel panel;

	ProfileRefreshCallback(UserProfilePanel profilePanel) {
		this.panel = profilePanel;
	}

	public final void onRefreshResult(int code, NdUserInfo user) {
		panel.showLoading(false);
		if(code != 0) {
			ToastUtil.showError(this, panel.getContext(), code);
		} else if(user != null) {
			panel.bindUserInfo(user);
		}
	}

	public final void callback(int code, Object result) {
		onRefreshResult(code, (NdUserInfo)result);
	}
}
