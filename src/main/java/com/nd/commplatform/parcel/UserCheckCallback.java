/*
 * First step of a login check. On success it fetches the account list through AccountManager and
 * passes it to a ListCheckCallback, which reads this object's facade, context and auto-login flag.
 * On failure it ends login with the return code.
 */
package com.nd.commplatform.parcel;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;

final class UserCheckCallback extends NdCallbackListener {
    final PlatformFacade manager;
    final Context context;
    final boolean autoLogin;

    UserCheckCallback(PlatformFacade manager, Context context, boolean autoLogin) {
        super();
        this.manager = manager;
        this.context = context;
        this.autoLogin = autoLogin;
    }

    @Override
    public void callback(int returnCode, Object responseData) {
        if (returnCode == 0) {
            ListCheckCallback cb = new ListCheckCallback(this);
            AccountManager.getInstance().fetchAccountList(this.context, cb);
        } else {
            NdMiscCallbackListener.notifyLoginFinished(returnCode);
        }
    }
}
