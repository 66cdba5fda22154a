/*
 * Runs a login when the login button is tapped. It validates the two fields and registers one
 * callback under LoginPanel.ACTION_LOGIN. It then logs in with the saved login config when both
 * name and password match it, or otherwise with a fresh config built from the form. The callback
 * removes itself, so further taps are ignored while a login is pending. On success it waits for
 * the session before entering the main page; on failure it shows the error and re-enables the
 * button.
 */
package com.nd.commplatform.parcel;

import android.text.TextUtils;
import android.view.View;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdLoginConfig;

class LoginClickListener implements View.OnClickListener {

    LoginClickListener(LoginPanel kernel) {
        this.panel = kernel;
    }
    
    public void onClick(View v) {
        // A registered login callback means a request is still in flight; it is removed only when
        // AccountManager answers.
        if (panel.getCallback(LoginPanel.ACTION_LOGIN) != null) {
            return;
        }
        
        final NdCallbackListener callback = new NdCallbackListener() {
            public void callback(int error, Object data) {
                panel.removeCallback(LoginPanel.ACTION_LOGIN);
                panel.showLoading(false);
                //特定错误码时清空密码
                if (error == -104||error == -114) {
                    panel.passwordInput.setText("");
                }                              
                if (error == 0) {
                    DialogHelper.record(1, error);
                    AuthStateManager.runWhenReady(panel.getContext(), new AuthStateManager.SessionTask() {
                        public void run() {
                            PageRouter.enterMainPage();
                        }    
                    });
                } else {
                    ToastUtil.showError(this, panel.getContext(), error);
                    panel.loginButton.setEnabled(true);
                }
            }
        };
        String account = panel.accountInput.getText().toString();
        String password = panel.passwordInput.getText().toString();
        boolean autoLogin = panel.autoLoginCheck.isChecked();
        // Validation runs before the callback is registered, so a rejected form leaves no pending
        // callback to block the next tap.
        if (!panel.validateInput(account, password)) {
            return;
        }
        panel.showLoading(false);
        panel.addCallback(LoginPanel.ACTION_LOGIN, callback, true);
        panel.showLoading(true);
        
        if (panel.loginConfig != null){
            boolean _config = panel.loginConfig.getPassword() != null;
            boolean _password = password != null;
            boolean _equal = _config && _password && password.equals(panel.loginConfig.getPassword());
            boolean _userName = panel.loginConfig.getUserName() != null;
            boolean _userEQ = _userName && panel.loginConfig.getUserName().equals(account);
            // The saved user name and saved password must both equal the form values; a null on
            // either side fails the match.
            if (_equal && _userEQ){
                AccountManager.getInstance().loginWithAccount(account, true, true, panel.getContext(), callback, null);
                panel.loginButton.setEnabled(false);
                return;
            }
        }
        
        NdLoginConfig config = new NdLoginConfig();
        config.setAutoLogin(false);
        config.setSavePassword(true);
        config.setPassword(password);
        config.setUserName(account);
        
        // The mask is replaced only when a password is stored for this account; if the record or
        // its password is missing, the mask itself is sent as the password.
        if (password.equals(LoginPanel.PASSWORD_MASK)){
            AccountRecord accountRecord = SearchHistory.getStore(panel.getContext()).findByKey(account);
            if (accountRecord != null && !TextUtils.isEmpty(accountRecord.getPassword())){
                config.setAutoLogin(true);
                config.setPassword(accountRecord.getPassword());
            }
        }
        
        AccountManager.getInstance().loginWithConfig(config, panel.getContext(), callback, null);        
                        
        // Stays disabled until the callback re-enables it on failure.
        panel.loginButton.setEnabled(false);
    }
    
    private final LoginPanel panel;
    
}
