/*
 * Ends DialogHelper event 1 first on every outcome. On success it saves the session and reports
 * login finished with -30. On failure it records (1, -12), clears the stored session and reopens
 * the login page with an empty account.
 */
package com.nd.commplatform.parcel;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;

final class LogoutCallback extends NdCallbackListener {
    final PlatformFacade manager;
    final Context context;
    final boolean autoLogin;

    LogoutCallback(PlatformFacade manager, Context context, boolean autoLogin) {
        super();
        this.manager = manager;
        this.context = context;
        this.autoLogin = autoLogin;
    }

    @Override
    public void callback(int returnCode, Object responseData) {
        DialogHelper.endEvent(1);
        if (returnCode == 0) {
            SessionStore.saveSession(this.context);
            NdMiscCallbackListener.notifyLoginFinished(-30);
        } else {
            DialogHelper.record(1, -12);
            SessionStore.clearSession(this.context);
            PageRouter.openLoginPage(this.context, this.autoLogin, "");
        }
    }
}
