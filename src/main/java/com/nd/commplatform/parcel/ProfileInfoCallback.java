/*
 * Handles the result of RemoveConfirmListener's deleteFriend call: code 0 goes back one page with
 * no message, and the code is passed to ToastUtil.showError in every case.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.NdCallbackListener;

final class ProfileInfoCallback extends NdCallbackListener {
	final UserProfilePanel panel;

	ProfileInfoCallback(UserProfilePanel profilePanel) {
		this.panel = profilePanel;
	}

	public final void callback(int code, Object obj) {
		if (code == 0) {
			PageRouter.goBack((MessageBundle) null);
		}
		ToastUtil.showError(this, panel.getContext(), code);
	}
}
