/*
 * Receives the result of the saved-account fetch started by AccountListContent.login: it hides the
 * loading indicator, reloads the adapter on error code 0, and otherwise shows an error toast for
 * the code.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.NdCallbackListener;

import java.util.ArrayList;

final class AccountLoginCallback extends NdCallbackListener {
    final AccountListContent owner;

    AccountLoginCallback(AccountListContent content) {
        this.owner = content;
    }

    public final void onLoginResult(int errorCode, ArrayList accountList) {
        this.owner.showLoading(false);
        if (errorCode == 0) {
            this.owner.adapter.reload(true);
        } else {
            ToastUtil.showError(this, this.owner.getContext(), errorCode);
        }
    }

    @Override
    public final void callback(int i, Object obj) {
        onLoginResult(i, (ArrayList) obj);
    }
}
