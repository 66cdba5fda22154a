/*
 * Completes an account removal started by AccountViewHolder: it hides the loading indicator,
 * removes the username from the adapter and history on code 0, and otherwise shows an error toast
 * for the code.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.NdCallbackListener;

class RemoveAccountCallback extends NdCallbackListener {
    final AccountListContent owner;
    private String username;

    public RemoveAccountCallback(AccountListContent content, String name) {
        this.owner = content;
        this.username = name;
    }

    @Override
    public void callback(int errorCode, Object data) {
        this.owner.showLoading(false);
        if (errorCode == 0) {
            this.owner.adapter.removeAccount(this.username);
            return;
        }
        ToastUtil.showError(this, this.owner.getContext(), errorCode);
    }
}
