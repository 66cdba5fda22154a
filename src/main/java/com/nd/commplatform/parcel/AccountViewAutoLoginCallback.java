/*
 * Handles the result of the password auto-login that AccountViewHolder.autoLogin starts under
 * callback id 4. It unregisters id 4 and hides the loading indicator first, so a later tap can
 * start a new attempt. On code 0 it clears BalanceHolder, records the result and enters the main
 * page; on any other code it falls back to token login for the same username.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.NdCallbackListener;

final class AccountViewAutoLoginCallback extends NdCallbackListener {
    final AccountViewHolder holder;

    AccountViewAutoLoginCallback(AccountViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void callback(int errorCode, Object obj) {
        this.holder.owner.removeCallback(4);
        this.holder.owner.showLoading(false);
        if (errorCode == 0) {
            BalanceHolder.getInstance().clear();
            DialogHelper.record(1, errorCode);
            PageRouter.enterMainPage();
            return;
        }
        PlatformFacade.getInstance().loginWithToken(this.holder.owner.getContext(), true, this.holder.item.getUsername(), new AccountViewLoginProcessListener(this));
    }
}
