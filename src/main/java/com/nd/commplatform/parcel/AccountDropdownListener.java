/*
 * Handles taps on the account selector: a missing or empty history opens the plain dropdown, and
 * any other history opens the chooser, which allows per-account removal.
 */
package com.nd.commplatform.parcel;

import android.view.View;

import java.util.List;

class AccountDropdownListener implements View.OnClickListener {

    final LoginPanel panel;
    
    AccountDropdownListener(LoginPanel kernel) {
        this.panel = kernel;
    }
    
    public void onClick(View v) {
        List accounts = SearchHistory.getHistory();
        if (accounts == null || accounts.size() == 0) {
            panel.showAccountDropdown();
        } else {
            panel.showAccountChooser();
        }
    }

}
