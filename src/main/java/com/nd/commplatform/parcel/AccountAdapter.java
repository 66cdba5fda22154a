/*
 * Backs the account-chooser dialog list. On construction it loads up to ten saved account
 * suggestions, using the last-used account as the search term. Each row shows one account, with a
 * check mark on the selected one. Each row's clickable item carries its account string as a tag
 * and sends clicks to onClick, which asks AccountManager to remove that account. The removal
 * callback, registered with the host frame, drops the account from the list and clears the panel's
 * inputs where they would still show the removed account.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

class AccountAdapter extends ArrayAdapter implements View.OnClickListener {
    
    /**
     * Owning login panel; the removal callback reads and clears its account and password inputs
     * and toggles its loading state.
     */
    final LoginPanel panel;
    
    /**
     * Upper bound passed to SearchHistory.getSuggestions; getCount shows only the first
     * LoginPanel.MAX_VISIBLE_ACCOUNTS of these.
     */
    private static final int PAGE_SIZE = 10;
    
    /**
     * Frame that holds the removal callback under LoginPanel.ACTION_REGISTER.
     */
    private NdFrameInnerContent host;
    
    List accounts;
    
    /**
     * Account drawn with a visible check mark; it starts empty, so no row is marked until
     * setSelectedAccount is called.
     */
    String selectedAccount;
    
    public AccountAdapter(LoginPanel kernel, Context context,
        NdFrameInnerContent contentContainer, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
        this.panel = kernel;
        // A null or empty last account becomes the empty string before it is used as the search
        // term.
        String account = AccountManager.getInstance().getLastAccount();
        if (TextUtils.isEmpty(account)) {
            account = "";
        }
        this.host = contentContainer;
        this.accounts = SearchHistory.getSuggestions(context, account, false, AccountAdapter.PAGE_SIZE);
        this.selectedAccount = "";
    }
    
    public String getAccount(int position) {
        return (String)accounts.get(position);
    }
    
    public void setSelectedAccount(String account) {
        this.selectedAccount = account;
    }
    
    @Override
    public void clear() {
        accounts.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the row count: with 8 loaded accounts and a cap of 5, getCount returns 5 and rows 5
        // to 7 are never drawn.
        if (accounts.size() <= LoginPanel.MAX_VISIBLE_ACCOUNTS) {
            return accounts.size();
        } else {
            return LoginPanel.MAX_VISIBLE_ACCOUNTS;
        }
    }

    @Override
    public Object getItem(int position) {
        return getAccount(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row. The tag, listener, text and check-mark
        // visibility are then set again on every call, so a recycled row never keeps a previous
        // account.
        View row = super.getView(position, convertView, parent);
        String account = getAccount(position);
        View clickable = row.findViewById(IdRes.accountItem);
        // The tag is what onClick reads to know which account to remove.
        clickable.setTag(account);
        clickable.setOnClickListener(this);
        ((TextView)row.findViewById(IdRes.accountText)).setText(account);
        row.findViewById(IdRes.checkMark)
            .setVisibility(account.equals(selectedAccount) ? View.VISIBLE : View.GONE);
        return row;
    }

    public void onClick(View v) {
        final String result = (String) v.getTag();
        // Views without an account tag are ignored.
        if (result == null) {
            return;
        }
        NdCallbackListener callback = new NdCallbackListener() {
            public void callback(int error, Object data) {
                panel.showLoading(false);
                if (error == 0) {
                    // Clearing the selection first keeps the check mark from pointing at an
                    // account that is no longer listed.
                    if (result.equals(selectedAccount)) {
                        selectedAccount = "";
                    }
                    accounts.remove(result);
                    notifyDataSetChanged();
                    // Both fields are emptied only when the login form currently shows the removed
                    // account, ignoring surrounding spaces.
                    if (panel.accountInput.getText() != null){
                        if (panel.accountInput.getText().toString().trim().equals(result)){
                            panel.accountInput.setText("");
                            panel.passwordInput.setText("");
                        }
                    }
                    // getCount is read after the removal, so deleting the last listed account also
                    // empties the form.
                    if (getCount() == 0){
                        panel.accountInput.setText(""); 
                        panel.passwordInput.setText("");
                    }
                } else {
                    ToastUtil.showError(this, getContext(), error);
                }
            }
        };
        panel.showLoading(false);
        // Loading is turned off, the callback is registered with the host frame, and loading is
        // turned on before the removal request starts; the callback turns loading off on either
        // outcome.
        host.addCallback(LoginPanel.ACTION_REGISTER, callback, true);
        panel.showLoading(true);
        AccountManager.getInstance().removeAccount(result, getContext(), callback);
    }

}
