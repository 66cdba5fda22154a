/*
 * Row holder for the saved-account list: it finds the row's header, name, detail area, login
 * button and arrow, and binds an AccountItem to them for normal or editing mode. Header taps
 * expand or collapse the row with rotate and slide animations, collapsing other visible expanded
 * rows. The login button logs in with the stored password when there is one, otherwise by token;
 * the detail area removes the account. Async work is registered on the owning page under ids 4 and
 * 5 and completed by separate callback classes.
 */
package com.nd.commplatform.parcel;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdLoginConfig;

class AccountViewHolder implements View.OnClickListener {
    View arrowView;
    private RotateAnimation collapseAnim;
    View detailArea;
    private RotateAnimation expandAnim;
    View header;
    AccountItem item;
    View loginButton;
    NdMiscCallbackListener.OnLoginProcessListener loginListener;
    TextView nameText;
    final AccountListContent owner;
    private TranslateAnimation slideInAnim;
    private TranslateAnimation slideOutAnim;

    public AccountViewHolder(AccountListContent content, View view) {
        this.owner = content;
        this.header = view.findViewById(IdRes.item_header);
        this.header.setOnClickListener(this);
        this.nameText = (TextView) view.findViewById(IdRes.item_name);
        this.detailArea = view.findViewById(IdRes.item_detail);
        this.detailArea.setOnClickListener(this);
        this.loginButton = view.findViewById(IdRes.item_login);
        this.loginButton.setOnClickListener(this);
        this.arrowView = view.findViewById(IdRes.item_arrow);
        initAnimations();
    }

    protected void initAnimations() {
        // Type 1 is Animation.RELATIVE_TO_SELF, so the rotation pivots on the view's centre (half
        // its width and height); fillAfter keeps the end angle after the 250 ms run.
        this.expandAnim = new RotateAnimation(0.0f, 90.0f, 1, 0.5f, 1, 0.5f);
        this.expandAnim.setInterpolator(new LinearInterpolator());
        this.expandAnim.setDuration(250);
        this.expandAnim.setFillAfter(true);
        this.collapseAnim = new RotateAnimation(90.0f, 0.0f, 1, 0.5f, 1, 0.5f);
        this.collapseAnim.setInterpolator(new LinearInterpolator());
        this.collapseAnim.setDuration(250);
        this.collapseAnim.setFillAfter(true);
        // Slides in from one full view width to the right (x from 1.0 to 0.0 of its own width);
        // the slide-out below runs the reverse, and neither keeps its end position.
        this.slideInAnim = new TranslateAnimation(1, 1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
        this.slideInAnim.setInterpolator(new LinearInterpolator());
        this.slideInAnim.setDuration(250);
        this.slideOutAnim = new TranslateAnimation(1, 0.0f, 1, 1.0f, 1, 0.0f, 1, 0.0f);
        this.slideOutAnim.setInterpolator(new LinearInterpolator());
        this.slideOutAnim.setDuration(250);
    }

    public void bind(AccountItem item, boolean editing) {
        boolean z = true;
        this.item = item;
        boolean isCurrent = item.isCurrent();
        View view = this.header;
        // Header is visible (0) for a non-current row while editing, invisible (4) for the current
        // row while editing, and gone (8) outside editing.
        int i2 = editing ? isCurrent ? 4 : 0 : 8;
        view.setVisibility(i2);
        this.header.clearAnimation();
        // A selected item gets the expand rotation again, so its expanded look survives rebinding
        // after clearAnimation.
        if (item.isSelected()) {
            this.header.setAnimation(this.expandAnim);
        }
        this.nameText.setText(item.getUsername());
        View view2 = this.detailArea;
        // The detail area shows only for a selected row while editing.
        i2 = editing ? item.isSelected() ? 0 : 4 : 4;
        view2.setVisibility(i2);
        // The current account can be neither removed nor logged into again
        view = this.detailArea;
        if (isCurrent) {
            i2 = 4;
        } else {
            z = false;
        }
        // For a non-current row z is false and the visibility chosen just above is kept; for the
        // current row it is forced to invisible.
        view.setVisibility(!z ? this.detailArea.getVisibility() : i2);
        this.detailArea.clearAnimation();
        view = this.loginButton;
        // The login button shows only outside editing and is then forced invisible for the current
        // row.
        i2 = editing ? 4 : 0;
        view.setVisibility(i2);
        view2 = this.loginButton;
        if (isCurrent) {
            i2 = 4;
        }
        view2.setVisibility(!isCurrent ? this.loginButton.getVisibility() : i2);
        // The arrow appears only on the current account's row.
        this.arrowView.setVisibility(isCurrent ? 0 : 8);
    }

    /**
     * Saves the process listener installed before this login so the login listeners can restore it
     * when the process finishes.
     */
    public void autoLogin() {
        this.loginListener = NdMiscCallbackListener.loginProcessListener;
        AccountRecord record = SearchHistory.getStore(this.owner.getContext()).findByKey(this.item.getUsername());
        // No stored record or an empty password means a token login; with a password, a tap while
        // id 4 is still registered does nothing.
        if (record == null || TextUtils.isEmpty(record.getPassword())) {
            PlatformFacade.getInstance().loginWithToken(this.owner.getContext(), true, this.item.getUsername(), new AccountViewLoginListener(this));
        } else if (this.owner.getCallback(4) == null) {
            AccountViewAutoLoginCallback accountViewAutoLoginCallback = new AccountViewAutoLoginCallback(this);
            this.owner.showLoading(false);
            this.owner.addCallback(4, accountViewAutoLoginCallback, true);
            this.owner.showLoading(true);
            NdLoginConfig loginConfig = new NdLoginConfig();
            loginConfig.setAutoLogin(true);
            // The config carries the record's key as user name and its stored password, with
            // auto-login and password saving both on.
            loginConfig.setSavePassword(true);
            loginConfig.setPassword(record.getPassword());
            loginConfig.setUserName(record.getKey());
            AccountManager.getInstance().loginWithConfig(loginConfig, this.owner.getContext(), accountViewAutoLoginCallback, NdMiscCallbackListener.loginProcessListener);
        }
    }

    /**
     * Registers RemoveAccountCallback under id 5 and asks AccountManager to remove the account;
     * the row leaves the adapter only when that callback gets code 0.
     */
    public void removeAccount() {
        String username = this.item.getUsername();
        NdCallbackListener removeAccountCallback = new RemoveAccountCallback(this.owner, username);
        this.owner.showLoading(false);
        this.owner.addCallback(5, removeAccountCallback, true);
        this.owner.showLoading(true);
        AccountManager.getInstance().removeAccount(username, this.owner.getContext(), removeAccountCallback);
    }

    public void toggle() {
        if (this.item.isSelected()) {
            collapse();
            return;
        }
        // Only rows currently attached to the ListView are collapsed with animation;
        // clearSelection afterwards also unselects items scrolled off screen.
        int childCount = this.owner.accountList.getChildCount();
        for (int i = 0; i < childCount; i++) {
            Object tag = this.owner.accountList.getChildAt(i).getTag();
            if (tag != this && (tag instanceof AccountViewHolder)) {
                AccountViewHolder accountViewHolder = (AccountViewHolder) tag;
                if (accountViewHolder.item.isSelected()) {
                    accountViewHolder.collapse();
                }
            }
        }
        this.owner.adapter.clearSelection();
        expand();
    }

    public void expand() {
        this.header.clearAnimation();
        this.header.startAnimation(this.expandAnim);
        this.detailArea.setVisibility(0);
        this.detailArea.clearAnimation();
        this.detailArea.startAnimation(this.slideInAnim);
        // The selected flag, set here and cleared in collapse, is what bind reads to restore the
        // expanded or collapsed state when the view is rebound.
        this.item.setSelected(true);
    }

    public void collapse() {
        this.header.clearAnimation();
        this.header.startAnimation(this.collapseAnim);
        this.detailArea.clearAnimation();
        this.detailArea.startAnimation(this.slideOutAnim);
        this.detailArea.setVisibility(4);
        this.item.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        // Header taps toggle expansion, the login button logs in, and a tap on the detail area
        // removes the account.
        if (v == this.header) {
            toggle();
        } else if (v == this.loginButton) {
            autoLogin();
        } else if (v == this.detailArea) {
            removeAccount();
        }
    }
}
