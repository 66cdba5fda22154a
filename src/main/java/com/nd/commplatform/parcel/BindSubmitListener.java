/*
 * Submits the bind form. It reads the account, password and nickname fields, checks them through
 * ThirdPartyBindPage.validateInput, lowercases the account and uses the current nickname when the
 * field is empty. It then calls registerAccount with a callback. On success the callback records
 * the new third-party account type, saves the bound platform type and closes all pages. On error
 * -19043 it shows an already-bound toast that names the platform, and any other error goes through
 * ToastUtil.showError.
 */
package com.nd.commplatform.parcel;

import android.view.View;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

final class BindSubmitListener implements View.OnClickListener {
    final ThirdPartyBindPage page;

    BindSubmitListener(ThirdPartyBindPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {

        String accountName = page.accountEdit.getText().toString();
        String password = page.passwordEdit.getText().toString();
        String nickname = page.nicknameEdit.getText().toString();
        if (!page.validateInput(accountName, password, nickname)) {
            return;
        }
        // Lowercased only after validation, so validation sees the text as typed; userName in the
        // callback holds the lowercased form.
        accountName = accountName.toLowerCase();
        if (nickname == null || nickname.length() == 0) {
            nickname = AccountManager.getInstance().getNickname();
        }

        final String userName = accountName;
        NdCallbackListener callback = new NdCallbackListener() {
            @Override
            public final void callback(int what, Object obj) {
                // Every result first hides the spinner that was shown before the request.
                page.showLoading(false);

                if (what == 0) {
                    // Clearing the shared name makes a later autoFill show of the bind page fetch
                    // a fresh suggestion.
                    ThirdPartyBindPage.lastBoundName = null;

                    NdThirdAccountTypeInfo ndPAT = new NdThirdAccountTypeInfo(
                            Integer.parseInt(page.boundPlatform.getType()), userName, true);

                    BalanceHolder.getInstance().addAccountType(ndPAT);
                    new PlatformBinder(page.getContext())
                        .saveBoundType(page.getContext(), page.boundPlatform.getType());
                    DialogHelper.record(1, what);
                    DialogHelper.record(3, what);

                    PageRouter.closeAll();

                } else if (-19043 == what) {
                    if(page.boundPlatform != null) {
                        ToastUtil.show(page.getContext(), page.getContext().getString( StringRes.account_already_bound,
                                page.accountEdit.getText().toString(), page.boundPlatform.getName()));
                    } else {
                        ToastUtil.showError(this, page.getContext(), what);
                    }
                } else {
                    ToastUtil.showError(this, page.getContext(), what);
                }
            }
        };
        page.showLoading(false);
        // 2 is the page's request id for the bind call
        page.addCallback(2, callback, true);
        page.showLoading(true);
        // The fifth argument is true only when the lowercased account equals the server's
        // suggestion. For example, with a suggestion of "abc", typing "ABC" gives true and typing
        // "abd" gives false.
        if (ThirdPartyBindPage.lastBoundName != null && ThirdPartyBindPage.lastBoundName.equals(userName)) {
            AccountManager.getInstance().registerAccount(accountName, password, nickname, true, true,
                    page.getContext(), callback);
        } else {
            AccountManager.getInstance().registerAccount(accountName, password, nickname, true, false,
                    page.getContext(), callback);
        }
    }

}
