/*
 * Bind-account form with account, nickname and password fields and an agreement checkbox. The
 * checkbox drives the submit button's enabled state through BindCheckChangeListener, the agreement
 * link goes to BindOpenListener, and submission goes to BindSubmitListener, which reads this
 * page's fields and boundPlatform. The static lastBoundName holds the account name suggested by
 * the server. An autoFill show writes it into the account field, fetches a new one when it is
 * null, and takes the platform from bundle 4002.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class ThirdPartyBindPage extends NdFrameInnerContent {
    private static final int REQUEST_SUGGESTED_ACCOUNT = 1;
    /**
     * Matches the literal 2 that BindSubmitListener passes to addCallback.
     */
    private static final int REQUEST_BIND = 2;

    /**
     * Static, so it is shared by every instance. It is set by loadSuggestedAccount and cleared by
     * initContentView and by a successful bind.
     */
    static String lastBoundName;
    NdThirdPartyPlatform boundPlatform;

    protected EditText accountEdit;
    protected EditText nicknameEdit;
    protected EditText passwordEdit;
    protected CheckBox autoBindCheckBox;
    protected View submitView;
    protected View hintView;

    public ThirdPartyBindPage(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.bind_account_page, null);
    }

    @Override
    protected void initContentView(View view) {
        accountEdit = (EditText) view.findViewById(IdRes.account_edit);
        EditTextHelper.hideSoftInput(accountEdit);
        nicknameEdit = (EditText) view.findViewById(IdRes.nickname_edit);
        nicknameEdit.setText(AccountManager.getInstance().getNickname());
        passwordEdit = (EditText) view.findViewById(IdRes.password_edit);
        autoBindCheckBox = (CheckBox) view.findViewById(IdRes.agreement_check);
        autoBindCheckBox.setOnCheckedChangeListener(new BindCheckChangeListener(this));
        submitView = view.findViewById(IdRes.agreement_link);
        submitView.setOnClickListener(new BindOpenListener(this));
        hintView = view.findViewById(IdRes.bind_hint);
        // Cleared each time the content is built, so a new page starts without a suggestion and
        // onShow fetches one.
        lastBoundName = null;
    }

    @Override
    public NdFrameInnerContent leave(int id) {
        // Hides the soft keyboard for the account field before the normal leave runs.
        EditTextHelper.hideSoftInput(accountEdit);
        return super.leave(id);
    }

    @Override
    protected void onShow(boolean autoFill, int anim) {
        if (autoFill) {
            // A null name leaves the field empty, since TextView treats null text as empty.
            accountEdit.setText(lastBoundName);
            nicknameEdit.setText(AccountManager.getInstance().getNickname());
            // The hint shows only when device info is available and the account is not yet bound.
            if (DateUtils.getDeviceInfo(getContext()) == null || AccountManager.getInstance().isAccountBound()) {
                hintView.setVisibility(View.GONE);
            } else {
                hintView.setVisibility(View.VISIBLE);
            }

            if (autoFill && lastBoundName == null) {
                loadSuggestedAccount();
            }
        }
        if (autoFill) {
            // The 4002 bundle is read but not removed, so each autoFill show reloads
            // boundPlatform; with no bundle the previous value stays.
            MessageBundle bundle = PageRouter.getMessage(4002);
            if (bundle != null) {
                boundPlatform = (NdThirdPartyPlatform)bundle.get("platform");
            }
        }
    }

    @Override
    protected void initTitleBar() {
        showTitleBar = true;
        showBackButton = true;
        title = getContext().getString(StringRes.bind_account_title);
        // Starts enabled; after that, BindCheckChangeListener ties it to the agreement checkbox.
        rightButtonEnabled = true;
        rightButtonText = getContext().getString(StringRes.bind_submit);
        rightButtonListener = new BindSubmitListener(this);
        showBottomBar = false;
        homeButtonVisible = false;
    }

    private void loadSuggestedAccount() {
        NdCallbackListener callback = new NdCallbackListener() {
            @Override
            public final void callback(int what, Object obj) {
                String account = (String)obj;
                showLoading(false);
                if (what == 0) {
                    lastBoundName = account;
                    // The suggestion fills the account field only while it is still empty, so text
                    // the user has typed is kept.
                    if (accountEdit.getText().toString().length() == 0) {
                        accountEdit.setText(account);
                    }
                } else {
                    ToastUtil.showError(this, getContext(), what);
                }
            }
        };
        showLoading(false);
        // Registered under request id 1, separate from the bind request's id 2.
        addCallback(REQUEST_SUGGESTED_ACCOUNT, callback, true);
        showLoading(true);
        AccountManager.getInstance().getSuggestedAccount(getContext(), callback);
    }

    /**
     * Returns false after a toast for the first failing check, account before password; the
     * nickname is not checked.
     */
    boolean validateInput(String username, String password, String nickname) {
        boolean valid = false;

        // validateAccount signals a valid account with 0; any other code rejects it.
        if (InputValidator.validateAccount(username) != 0) {
            ToastUtil.show(getContext(), StringRes.account_invalid);
        } else if (!DateUtils.isValidPassword(password)) {
            ToastUtil.show(getContext(), StringRes.password_invalid);
        } else {
            valid = true;
        }

        return valid;
    }

}
