/*
 * A title-bar page where the user enters an account name and password for a third-party platform
 * and binds it to the current account. onShow takes the chosen platform and the list of already
 * bound accounts from a routed message. The right title button then calls findBindedAccount
 * through SubmitClickListener and starts one of two paths: submitCredentials for a platform with
 * no entry, or submitBinding, which validates against an existing entry. Both paths register their
 * listener under ACTION_BIND and show a loading state. On success they update bindedAccounts and
 * show a dialog whose dismissal goes back one page.
 */
package com.nd.commplatform.parcel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

/**
 * 绑定已有第三方账号
 * 
 */
public class BindAccountView extends NdFrameInnerContent
{
    /**
     * Key under which each submit path registers its reply listener with addCallback; both paths
     * share it.
     */
    private static final int     ACTION_BIND = 1;

    /**
     * Read by both submit paths when they start and again inside their reply handlers, so the name
     * recorded on success is whatever the field holds when the reply arrives.
     */
    protected EditText           accountInput;
    protected EditText           passwordInput;

    /**
     * Shows the platform hint; hidden in initContentView and made visible only once onShow has a
     * platform.
     */
    private TextView             platformLabel;

    /**
     * Accounts already bound, as NdThirdAccountTypeInfo items taken from the routed message;
     * findBindedAccount searches it, and success handlers append to it or update an entry in
     * place.
     */
    List                         bindedAccounts;

    /**
     * Platform whose type and name drive the lookup, the request and the messages; it is set only
     * in onShow from the routed message.
     */
    NdThirdPartyPlatform        selectedPlatform;

    public BindAccountView(Context context)
    {
        super(context);
    }

    /**
     * Returns the first bound account whose type, in its string form, equals the platform type
     * ignoring case; for example, an entry of type 3 matches a platform whose getType() is "3".
     * Returns null when the list is null or nothing matches; platform must be non-null because
     * getType is read first.
     */
    NdThirdAccountTypeInfo findBindedAccount(NdThirdPartyPlatform platform)
    {
        String platformType = platform.getType();
        if (bindedAccounts != null)
        {
            int count = bindedAccounts.size();
            for (int i = 0; i < count; ++i)
            {
                if (String.valueOf(
                                   ((NdThirdAccountTypeInfo) bindedAccounts.get(i)).getAccountType())
                                   .equalsIgnoreCase(platformType))
                {
                    return (NdThirdAccountTypeInfo) bindedAccounts.get(i);
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Replaces the title with the platform-specific text and redraws it; a null platform keeps the
     * generic title from initTitleBar.
     */
    private void showPlatformTitle(NdThirdPartyPlatform platform)
    {
        if (platform != null)
        {
            title = getContext().getString(StringRes.bindPlatformTitle, platform.getName());
            refreshTitle();
        }
    }

    /**
     * Path for a platform with no bound entry: it checks both fields, then asks AccountManager to
     * bind the account with the typed password.
     */
    final void submitCredentials()
    {
        final String accountName = accountInput.getText().toString();
        String password = passwordInput.getText().toString();
        // An empty account or password shows a toast and returns before any listener is registered
        // or loading is shown.
        if (TextUtils.isEmpty(accountName))
        {
            ToastUtil.show(getContext(), StringRes.ACCOUNT_EMPTY);
            return;
        }

        if (TextUtils.isEmpty(password))
        {
            ToastUtil.show(getContext(), StringRes.PASSWORD_EMPTY);
            return;
        }

        NdCallbackListener callback = new NdCallbackListener()
        {
            @Override
            public final void callback(int code, Object data)
            {
                // The loading state is cleared before either outcome is handled.
                showLoading(false);
                // Code 0 means success; any other code goes to ToastUtil.showError.
                if (code == 0)
                {
                    // 绑定成功后添加到已绑定的列表中
                    NdThirdAccountTypeInfo binded = new NdThirdAccountTypeInfo();
                    // The platform type must be a numeric string, since it is parsed into the int
                    // account type.
                    binded.setAccountType(Integer.parseInt(selectedPlatform.getType()));
                    binded.setAccountName(accountInput.getText().toString());
                    bindedAccounts.add(binded);
                    // The message is formatted from the platform name, the bound account name and
                    // the current account name from AccountManager.
                    String msg = getContext().getString(StringRes.bindSuccess,
                                                                                            selectedPlatform.getName(),
                                                                                            accountInput.getText()
                                                                                                        .toString(),
                                                                                            AccountManager.getInstance()
                                                                                                          .getAccountName());
                    AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(getContext());
                    alertbBuilder.setMessage(msg);
                    alertbBuilder.setPositiveButton(StringRes.confirm,
                                                    new DialogInterface.OnClickListener()
                                                    {
                                                        public void onClick(DialogInterface dialog,
                                                                            int which)
                                                        {
                                                            // Cancelling rather than dismissing fires the cancel
                                                            // listener below, so both confirming and the back
                                                            // key return to the previous page.
                                                            dialog.cancel();
                                                        }
                                                    });

                    alertbBuilder.setOnCancelListener(new DialogInterface.OnCancelListener()
                    {
                        public void onCancel(DialogInterface dialog)
                        {
                            PageRouter.goBack((MessageBundle) null);
                        }
                    });
                    alertbBuilder.show();
                }
                else
                {
                    ToastUtil.showError(this, getContext(), code);
                }
            }
        };

        // Loading is reset, the listener is registered under ACTION_BIND and loading is shown, all
        // before the request is sent, so the listener is in place before any reply.
        showLoading(false);
        addCallback(ACTION_BIND, callback, true);
        showLoading(true);
        AccountManager.getInstance().bindThirdAccount(selectedPlatform.getType(),
                                               accountName,
                                               password,
                                               getContext(),
                                               callback);

    }

    /**
     * Path for a platform that already has an entry: it asks AccountManager to validate the
     * account and password, and it does no empty-field check.
     */
    final void submitBinding()
    {
        final String accountName = accountInput.getText().toString();
        String password = passwordInput.getText().toString();
        NdCallbackListener callback = new NdCallbackListener()
        {
            public final void onBindResult(int code, Integer result)
            {
                showLoading(false);
                if (code == 0)
                {
                    // Within a successful reply, a result of 1 means the account was accepted; any
                    // other value shows the bindFailed toast.
                    if (result.intValue() == 1)
                    {
                        // The platform is looked up again when the reply arrives, so a new entry
                        // is added only if none exists yet; otherwise the existing one is updated
                        // and marked validated.
                        NdThirdAccountTypeInfo alreadyBinded = findBindedAccount(selectedPlatform);
                        if (alreadyBinded == null)
                        {
                            // 绑定成功后添加到已绑定的列表中
                            NdThirdAccountTypeInfo newBinded = new NdThirdAccountTypeInfo();
                            newBinded.setAccountType(Integer.parseInt(selectedPlatform.getType()));
                            newBinded.setAccountName(accountInput.getText().toString());
                            bindedAccounts.add(newBinded);
                        }
                        else
                        {
                            // The name is trimmed here, while a newly added entry keeps the field
                            // text as typed.
                            alreadyBinded.setAccountName(accountInput.getText().toString().trim());
                            alreadyBinded.setAccountType(Integer.parseInt(selectedPlatform.getType()));
                            alreadyBinded.setValidated(true);
                        }
                        String msg = getContext()
                                                                                .getString(StringRes.bindSuccess,
                                                                                           selectedPlatform.getName(),
                                                                                           accountInput.getText()
                                                                                                       .toString(),
                                                                                           AccountManager.getInstance()
                                                                                                         .getAccountName());
                        AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(
                                                                                   getContext());
                        alertbBuilder.setMessage(msg);
                        alertbBuilder.setPositiveButton(StringRes.confirm,
                                                        new DialogInterface.OnClickListener()
                                                        {
                                                            public void onClick(DialogInterface dialog,
                                                                                int id)
                                                            {
                                                                dialog.cancel();
                                                            }
                                                        });

                        // As in submitCredentials, the confirm button cancels the dialog and this
                        // listener goes back one page.
                        alertbBuilder.setOnCancelListener(new DialogInterface.OnCancelListener()
                        {
                            public void onCancel(DialogInterface dialog)
                            {
                                PageRouter.goBack((MessageBundle) null);
                            }
                        });
                        alertbBuilder.show();
                    }
                    else
                    {
                        ToastUtil.show(getContext(), StringRes.bindFailed);
                    }
                }
                else
                {
                    ToastUtil.showError(this, getContext(), code);
                }
            }

            @Override
            public final void callback(int code, Object result)
            {
                // Bridges the generic callback to onBindResult; the reply data is expected to be
                // an Integer.
                onBindResult(code, (Integer) result);
            }
        };

        // Same order as submitCredentials: reset loading, register under ACTION_BIND, show
        // loading, then send the request.
        showLoading(false);
        addCallback(ACTION_BIND, callback, true);
        showLoading(true);
        AccountManager.getInstance().validateThirdAccount(getContext(),
                                                selectedPlatform.getType(),
                                                null,
                                                accountName,
                                                password,
                                                false,
                                                callback);
    }

    @Override
    protected View createContentView(LayoutInflater inflater)
    {
        View contentView = inflater.inflate(LayoutIds.bindAccount, null);
        // A null inflation result is passed on as null.
        if (contentView == null)
        {
            return null;
        }

        return contentView;
    }

    @Override
    public NdFrameInnerContent leave(int action)
    {
        // Hides the keyboard tied to the account field before the page is left.
        EditTextHelper.hideSoftInput(accountInput);
        return super.leave(action);
    }

    @Override
    protected void initTitleBar()
    {
        showTitleBar = true;
        showBackButton = true;
        title = getContext().getString(StringRes.bindTitle);
        showRightButton = true;
        rightButtonText = getContext().getString(StringRes.submit);
        // The submit button picks between submitBinding and submitCredentials through
        // SubmitClickListener, based on whether the platform already has an entry.
        rightButtonListener = new SubmitClickListener(this);
        showBottomBar = false;
        scrollable = true;
    }

    @Override
    protected void initContentView(View contentView)
    {
        accountInput = (EditText) contentView
                                             .findViewById(IdRes.accountInput);
        EditTextHelper.hideSoftInput(accountInput);
        passwordInput = (EditText) contentView
                                               .findViewById(IdRes.passwordInput);
        platformLabel = (TextView) contentView
                                              .findViewById(IdRes.platformLabel);
        // Kept hidden until onShow knows which platform to name.
        platformLabel.setVisibility(View.GONE);
    }

    @Override
    protected void onShow(boolean initialize, int issuer)
    {
        // Only the first show reads the routed message; later shows keep the fields already set.
        if (initialize)
        {
            // Message 4004 carries the platform under key platform and the bound list under key
            // binded; without it, selectedPlatform and bindedAccounts stay null.
            MessageBundle bundle = PageRouter.getMessage(4004);
            if (bundle != null)
            {
                selectedPlatform = (NdThirdPartyPlatform) bundle.get("platform");
                bindedAccounts = (List) bundle.get("binded");
                platformLabel.setText(getContext().getString(StringRes.platformHint,
                                                                                               selectedPlatform.getName()));
                platformLabel.setVisibility(View.VISIBLE);

                showPlatformTitle(selectedPlatform);

                // The message is removed after use so it is consumed only once.
                PageRouter.removeMessage(4004);
            }
        }
    }

}
