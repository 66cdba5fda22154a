/*
 * Handles a session check during login. Success records event (1, 0) and queues a
 * SessionRefreshTask through AuthStateManager.runWhenReady. Codes -104 or -114 clear the session
 * and login state and reopen the login page, passing the stored account. Any other code ends login
 * with that code. The flow matches ExitCallback except that the account is passed to the login
 * page instead of an empty string.
 */
package com.nd.commplatform.parcel;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;

final class SessionCheckCallback extends NdCallbackListener {
    final PlatformFacade manager;
    final Context context;
    final boolean autoLogin;
    final String account;

    SessionCheckCallback(PlatformFacade manager, Context context, boolean autoLogin, String account) {
        super();
        this.manager = manager;
        this.context = context;
        this.autoLogin = autoLogin;
        this.account = account;
    }

    @Override
    public void callback(int returnCode, Object responseData) {
        if (returnCode == 0) {
            DialogHelper.record(1, 0);
            AuthStateManager.SessionTask msg = new SessionRefreshTask(this, returnCode);
            AuthStateManager.runWhenReady(this.context, msg);
        } else if (returnCode == -104
                || returnCode == -114) {
            AccountManager.getInstance().invalidateSession(this.context, true);
            DialogHelper.reset();
            AccountManager.getInstance().clearLoginState();
            DialogHelper.record(1, -12);
            PageRouter.openLoginPage(this.context, this.autoLogin, account);
        } else {
            NdMiscCallbackListener.notifyLoginFinished(returnCode);
        }
    }
}
