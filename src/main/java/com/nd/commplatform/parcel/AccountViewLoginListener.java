/*
 * Finishes a token login started from a row's login button: it restores the process listener saved
 * in the holder, records the result code, then enters the main page on 0 or reloads the account
 * list otherwise.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.NdMiscCallbackListener;

final class AccountViewLoginListener implements NdMiscCallbackListener.OnLoginProcessListener {
    final AccountViewHolder holder;

    AccountViewLoginListener(AccountViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void finishLoginProcess(int errorCode) {
        NdMiscCallbackListener.setLoginProcessListener(this.holder.loginListener);
        DialogHelper.record(1, errorCode);
        if (errorCode == 0) {
            PageRouter.enterMainPage();
        } else if (this.holder.owner.adapter != null) {
            this.holder.owner.adapter.reload(true);
        }
    }
}
