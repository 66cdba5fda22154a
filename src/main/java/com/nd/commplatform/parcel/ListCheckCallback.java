/*
 * Second step of UserCheckCallback's login check, run with the fetched account list. It reads the
 * context, auto-login flag and facade from the outer callback. A non-empty list opens the login
 * page with an empty account. An empty or null list logs in directly with the last stored account.
 * A failure ends login with its code.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;

import java.util.ArrayList;

final class ListCheckCallback extends NdCallbackListener {
    final UserCheckCallback outer;

    ListCheckCallback(UserCheckCallback userCheckCallback) {
        super();
        this.outer = userCheckCallback;
    }

    public void handleList(int returnCode, ArrayList account) {
        if (returnCode == 0) {
            if (account != null && account.size() > 0) {
                PageRouter.openLoginPage(this.outer.context, this.outer.autoLogin, "");
            } else {
                this.outer.manager.loginWithAccount(SessionStore.getLastAccount(this.outer.context), this.outer.context, this.outer.autoLogin);
            }
        } else {
            NdMiscCallbackListener.notifyLoginFinished(returnCode);
        }
    }

    @Override
    public void callback(int paramInt, Object paramObject) {
        handleList(paramInt, (ArrayList) paramObject);
    }
}
