/*
 * Delivers the result of the user data query from UserInfoPanel.onShow. A nonzero code shows an
 * error through ToastUtil.showError, code 0 with a non-null NdUserInfo fills the panel through
 * bindUserInfo, and code 0 with null changes nothing.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;

final class UserInfoPanelCallback extends NdCallbackListener {
    final UserInfoPanel panel;

    UserInfoPanelCallback(UserInfoPanel userInfoPanel) {
        this.panel = userInfoPanel;
    }

    public final void onUserInfoResult(int code, NdUserInfo info) {
        if (code != 0) {
            ToastUtil.showError(this, panel.getContext(), code);
        } else if (info != null) {
            panel.bindUserInfo(info);
        }
    }

    public final void callback(int code, Object result) {
        onUserInfoResult(code, (NdUserInfo)result);
    }
}
