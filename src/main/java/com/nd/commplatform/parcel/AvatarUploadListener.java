/*
 * Handles the server reply to ProfileEditFrame.uploadAvatar: it hides the loading indicator, then
 * tells the user whether the upload succeeded or which error code came back.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;

final class AvatarUploadListener extends NdCallbackListener
{
    final ProfileEditFrame frame;
    
    AvatarUploadListener(ProfileEditFrame frame) {
        this.frame = frame;
    }

    public final void onUploadResult(int code, String checksum) {
        frame.showLoading(false);
        // Zero means success; the uploaded bitmap is dropped, and the returned checksum is written
        // into the cached user info when one exists.
        if (code == 0) {
            frame.avatarBitmap = null;
            ToastUtil.show(frame.getContext(), StringRes.avatarUploadSuccess);
            NdUserInfo info = BalanceHolder.getInstance().getUserInfo();
            if (info != null) {
                info.setCheckSum(checksum);
            }
        }
        else {
            ToastUtil.showError(this, frame.getContext(), code);
        }
    }

    @Override
    public final void callback(int responseCode, Object packet) {
        onUploadResult(responseCode, (java.lang.String)packet);
    }
}
