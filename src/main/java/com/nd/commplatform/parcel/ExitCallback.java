package com.nd.commplatform.parcel;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;

/**
 * Same handling as SessionCheckCallback, except the login page reopens with an empty account
 * instead of a known one.
 */
final class ExitCallback extends NdCallbackListener {
    final PlatformFacade manager;
    final Context context;
    final boolean autoLogin;

    ExitCallback(PlatformFacade manager, Context context, boolean autoLogin) {
        super();
        this.manager = manager;
        this.context = context;
        this.autoLogin = autoLogin;
    }

    @Override
    public void callback(int returnCode, Object responseData) {
        if (returnCode == 0) {
            EventLogger.logResult(1, 0);
            AuthStateManager.SessionTask msg = new ExitCompleteTask(this, returnCode);
            // The welcome step is deferred through runWhenReady rather than run inline.
            AuthStateManager.runWhenReady(this.context, msg);
        } else if (returnCode == -104
                || returnCode == -114) {
            AccountManager.getInstance().invalidateSession(this.context, true);
            EventLogger.reset();
            AccountManager.getInstance().clearLoginState();
            EventLogger.logResult(1, -12);
            PageRouter.showLogin(this.context, this.autoLogin, "");
        } else {
            NdMiscCallbackListener.notifyLoginFinished(returnCode);
        }
    }
}
