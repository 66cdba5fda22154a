/*
 * Finishes the token login that AccountViewAutoLoginCallback falls back to after a failed password
 * login. It reaches the row holder through that callback, restores the saved process listener,
 * records the code, and enters the main page on 0 or reloads the account list on failure.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.NdMiscCallbackListener;

final class AccountViewLoginProcessListener implements NdMiscCallbackListener.OnLoginProcessListener {
    final AccountViewAutoLoginCallback parent;

    AccountViewLoginProcessListener(AccountViewAutoLoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void finishLoginProcess(int errorCode) {
        NdMiscCallbackListener.setLoginProcessListener(this.parent.holder.loginListener);
        DialogHelper.record(1, errorCode);
        if (errorCode == 0) {
            PageRouter.enterMainPage();
        } else if (this.parent.holder.owner.adapter != null) {
            this.parent.holder.owner.adapter.reload(true);
        }
    }
}
