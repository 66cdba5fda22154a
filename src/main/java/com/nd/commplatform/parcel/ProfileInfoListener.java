/*
 * Receives the user profile that ProfileEditFrame.onShow requested when none was cached, hides the
 * loading indicator, and fills the form on success.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;

final class ProfileInfoListener extends NdCallbackListener
{
    final ProfileEditFrame frame;
    
    ProfileInfoListener(ProfileEditFrame frame) {
        this.frame = frame;
    }

    public final void onInfoResult(int code, NdUserInfo info) {
        frame.showLoading(false);
        // Zero is success; any other code is shown as an error toast, and the form keeps its
        // defaults.
        if (code == 0) {
            frame.applyUserInfo(info);
        }
        else {
            ToastUtil.showError(this, frame.getContext(), code);
        }
    }

    @Override
    public final void callback(int responseCode, Object packet) {
        onInfoResult(responseCode, (com.nd.commplatform.entry.NdUserInfo)packet);
    }
    
}
