/*
 * Continues login after an account refresh. On success it reads the last stored account from
 * SessionStore and passes it to PlatformFacade.loginWithAccount with the same context and
 * auto-login flag. Any other code ends the login flow through
 * NdMiscCallbackListener.notifyLoginFinished with that code.
 */
package com.nd.commplatform.parcel;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;

final class AccountRefreshCallback extends NdCallbackListener {
    final PlatformFacade manager;
    final Context context;
    final boolean autoLogin;

    AccountRefreshCallback(PlatformFacade manager, Context context, boolean autoLogin) {
        super();
        this.manager = manager;
        this.context = context;
        this.autoLogin = autoLogin;
    }

    @Override
    public void callback(int returnCode, Object responseData) {
        if (returnCode == 0) {
            String account = SessionStore.getLastAccount(context);
            manager.loginWithAccount(account, context, autoLogin);
        } else {
            NdMiscCallbackListener.notifyLoginFinished(returnCode);
        }
    }
}
