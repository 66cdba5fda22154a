/*
 * Page that lists saved accounts with its own back and edit buttons over a ListView driven by
 * AccountListAdapter. When shown visibly before SearchHistory has loaded, it fetches the account
 * list through AccountManager, registering AccountLoginCallback under id 1 with a loading
 * indicator; on every show it also reloads the adapter. The edit button flips the adapter's
 * editing mode and swaps its label between edit and done. Row holders and callbacks reach back
 * into the package-level accountList and adapter fields.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class AccountListContent extends NdFrameInnerContent implements View.OnClickListener {
    private static final int ACTION_AUTO_LOGIN = 4;
    private static final int ACTION_LOGIN = 1;
    private static final int ACTION_REMOVE = 5;

    private Button backButton;
    ListView accountList;
    AccountListAdapter adapter;
    private Button editButton;

    /**
     * Asks PageRouter to open page 1015 with no arguments.
     */
    public static void showAccountPage() {
        PageRouter.openPage(1015, null);
    }

    public AccountListContent(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.account_list, null);
    }

    @Override
    protected void initTitleBar() {
        // Hides every piece of frame chrome; the inflated layout supplies its own back and edit
        // buttons.
        this.showTitleBar = false;
        this.showBackButton = false;
        this.title = "";
        this.showRightButton = false;
        this.rightButtonText = "";
        this.rightButtonListener = null;
        this.showCloseButton = false;
        this.showBottomBar = false;
    }

    @Override
    protected void initContentView(View contentView) {
        this.backButton = (Button) contentView.findViewById(IdRes.back_button);
        this.backButton.setOnClickListener(this);
        this.editButton = (Button) contentView.findViewById(IdRes.edit_button);
        this.editButton.setText(StringRes.edit);
        this.editButton.setOnClickListener(this);
        this.accountList = (ListView) contentView.findViewById(IdRes.account_list);
        // The adapter exists only after initContentView runs, which is why onShow and the login
        // listeners check it for null.
        this.adapter = new AccountListAdapter(this);
        this.accountList.setAdapter(this.adapter);
    }

    @Override
    protected void onShow(boolean visible, int accountCount) {
        // Only a visible page starts a fetch; the reload below runs in every case and shows
        // whatever history holds now.
        if (visible && !SearchHistory.isLoaded()) {
            login();
        }
        if (this.adapter != null) {
            this.adapter.reload(true);
        }
    }

    private void login() {
        // Saved accounts already available: only refresh the list
        if (SearchHistory.isLoaded()) {
            if (this.adapter != null) {
                this.adapter.reload(true);
                return;
            }
            return;
        }
        // Registers the callback under id 1 and turns the loading indicator off then on before
        // fetching; AccountLoginCallback hides it again when the result arrives.
        NdCallbackListener accountLoginCallback = new AccountLoginCallback(this);
        showLoading(false);
        addCallback(1, accountLoginCallback, true);
        showLoading(true);
        AccountManager.getInstance().fetchAccountList(getContext(), accountLoginCallback);
    }

    @Override
    public void onClick(View v) {
        if (v == this.backButton) {
            PageRouter.goBack((MessageBundle) null);
        } else if (v == this.editButton) {
            // The label is read back from the adapter after the change, so it matches the
            // adapter's actual state.
            boolean z = !this.adapter.isEditing();
            this.adapter.setEditing(z);
            this.editButton.setText(this.adapter.isEditing() ? StringRes.done : StringRes.edit);
        }
    }
}
