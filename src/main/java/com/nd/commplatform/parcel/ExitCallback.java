/*
 * Finishes a session request during login and branches on its return code. Success records event
 * (1, 0) in DialogHelper and queues an ExitCompleteTask through AuthStateManager.runWhenReady.
 * Codes -104 and -114 drop the session and login state and reopen the login page with an empty
 * account. Any other code ends login through notifyLoginFinished.
 */
package com.nd.commplatform.parcel;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;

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
            DialogHelper.record(1, 0);
            AuthStateManager.SessionTask msg = new ExitCompleteTask(this, returnCode);
            AuthStateManager.runWhenReady(this.context, msg);
        } else if (returnCode == -104
                || returnCode == -114) {
            // The three clean-up calls run before (1, -12) is recorded and the login page opens,
            // so that page starts from a logged-out state.
            AccountManager.getInstance().invalidateSession(this.context, true);
            DialogHelper.reset();
            AccountManager.getInstance().clearLoginState();
            DialogHelper.record(1, -12);
            PageRouter.openLoginPage(this.context, this.autoLogin, "");
        } else {
            NdMiscCallbackListener.notifyLoginFinished(returnCode);
        }
    }
}
