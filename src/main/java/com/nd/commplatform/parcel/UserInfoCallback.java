/*
 * Wraps an NdUserInfo response in a new NdMyUserInfoDetail and forwards it to the wrapped listener
 * with the original return code. The wrapper is built even when the call failed, so a null user
 * info arrives inside a non-null detail. With no listener, nothing happens.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdMyUserInfoDetail;
import com.nd.commplatform.entry.NdUserInfo;

final class UserInfoCallback extends NdCallbackListener {
    final PlatformFacade manager;
    final NdCallbackListener listener;

    UserInfoCallback(PlatformFacade manager, NdCallbackListener ndCallback) {
        super();
        this.manager = manager;
        listener = ndCallback;
    }

    public void handleUserInfo(int returnCode, NdUserInfo userInfo) {
        if (listener != null) {
            NdMyUserInfoDetail mUserInfo = new NdMyUserInfoDetail();
            mUserInfo.setUserInfo(userInfo);
            listener.callback(returnCode, mUserInfo);
        }
    }

    @Override
    public void callback(int returnCode, Object responseData) {
        handleUserInfo(returnCode, (NdUserInfo) responseData);
    }
}
