/*
 * A page for the current account's phone binding: it shows the account name, a bind switch, the
 * bound status, a bind list entry and help hints. onShow syncs the switch from AccountManager. For
 * a valid activity it requests permission and, if either cached list is missing, chains
 * requestBoundList into requestBindList. The bind list then drives refreshList. Last,
 * PhoneBindState is loaded to choose the two hint texts. bindList and boundList persist across
 * shows, so later shows reuse them instead of fetching again.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPermission;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;
import java.util.Vector;

public class MobileBindContent extends NdFrameInnerContent {

    /**
     * Keys under which addCallback registers each pending request, so that removeCallback can drop
     * the listener for that key.
     */
    private final static int TYPE_BOUND = 1;
    private final static int TYPE_BIND_LIST = 2;
    private final static int TYPE_RESERVED = 3;
    private final static int TYPE_PERMISSION = 4;

    public static void show(Context context) {
        PageRouter.openPage(context, 4, 1102, null);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.mobile_bind, null);
    }

    @Override
    protected void initTitleBar() {
        showTitleBar = true;
        showBackButton = true;
        title = getContext().getString(StringRes.mobile_bind_title);

        showRightButton = false;

        rightButtonText = null;
        rightButtonListener = null;

        showCloseButton = false;

        scrollable = true;
    }

    private ImageView iconView;
    private TextView emptyText;


    protected TextView accountText;
    protected CheckBox enableCheckBox;
    protected View switchButton;
    protected TextView statusText;
    View listContainer;
    protected View listButton;
    protected View helpButton;
    protected TextView hintText;
    TextView bindHintText;
    /**
     * Results of the bound-list and bind-list requests, null until loaded. On failure they become
     * empty Vectors, so a failed load still counts as loaded and onShow does not fetch again.
     */
    List bindList, boundList;

    @Override
    protected void initContentView(View view) {
        // One listener routes by which view was clicked. The checkbox saves its new checked state.
        // The switch button opens one of two pages depending on isPhoneBound. The list button
        // opens the list page only when both lists are loaded and bindList is non-empty. The help
        // button picks SmsBindRouter or GameLauncher from DeviceFeatures.isAvailable.
        OnClickListener clickHandler = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == enableCheckBox) {
                    boolean b = enableCheckBox.isChecked();
                    AccountManager.getInstance().setBindSwitch(b, getContext());
                } else if (v == switchButton) {
                    if (AccountManager.getInstance().isPhoneBound()) {
                        PageRouter.openPage(1109, null);
                    } else {
                        PageRouter.openPage(1117, null);
                    }
                } else if (v == listButton) {
                    if (boundList != null && bindList != null
                            && bindList.size() != 0) {
                        // Both lists travel to the list page in one bundle, under "list" and
                        // "binded".
                        MessageBundle message = new MessageBundle(4003);
                        message.put("list", bindList);
                        message.put("binded", boundList);
                        PageRouter.openPage(1115, message);
                    }
                } else if (v == helpButton) {
                    if (DeviceFeatures.isAvailable()) {
                        SmsBindRouter.show();
                    } else {
                        GameLauncher.show();
                    }
                }
            }
        };
        accountText = (TextView) view.findViewById(IdRes.bind_account_text);
        enableCheckBox = (CheckBox) view.findViewById(IdRes.bind_enable_check);
        enableCheckBox.setOnClickListener(clickHandler);
        switchButton = (View) view.findViewById(IdRes.bind_switch_button);
        switchButton.setOnClickListener(clickHandler);
        statusText = (TextView) view.findViewById(IdRes.bind_status_text);
        listContainer = view.findViewById(IdRes.bind_list_container);
        listButton = (View) view.findViewById(IdRes.bind_list_button);
        listButton.setOnClickListener(clickHandler);
        iconView = (ImageView) view.findViewById(IdRes.bind_list_icon);
        emptyText = (TextView) view.findViewById(IdRes.bind_list_text);
        helpButton = (View) view.findViewById(IdRes.bind_help_button);
        helpButton.setOnClickListener(clickHandler);
        hintText = (TextView) view.findViewById(IdRes.bind_help_hint);
        bindHintText = (TextView) view.findViewById(IdRes.bind_hint_text);
        accountText.setText(getContext().getString(StringRes.bind_account_format, AccountManager
                .getInstance().getAccountName()));
        // The password hint stays hidden until a permission reply arrives, which then shows it
        // whatever the result.
        View pwdHint = view.findViewById(IdRes.bind_password_hint);
        pwdHint.setVisibility(View.GONE);
    }

    /**
     * Hides the list button for a null or empty list. Otherwise it shows the button with its icon
     * and entry text.
     */
    private void refreshList(List smsList) {
        if (smsList == null || smsList.size() == 0) {
            listButton.setVisibility(View.GONE);
        } else {
            listButton.setVisibility(View.VISIBLE);
            iconView.setImageResource(DrawableIds.bind_list_icon);
            emptyText.setText(StringRes.bind_list_entry);
        }
    }

    /**
     * Registers the permission listener under TYPE_PERMISSION before the request. The reply
     * removes that key. On success it sets the status from isPhoneBound rather than from the
     * returned permission object. Any error shows a toast instead.
     */
    private void loadPermission() {
        NdCallbackListener reqPmsCallback = new NdCallbackListener() {
            public final void onPermission(int error, NdPermission permission) {
                removeCallback(TYPE_PERMISSION);
                View pwdHint = findViewById(IdRes.bind_password_hint);
                pwdHint.setVisibility(View.VISIBLE);
                if (error == 0) {
                    if (AccountManager.getInstance().isPhoneBound()) {
                        statusText.setText(StringRes.bind_status_bound);
                    } else {
                        statusText.setText(StringRes.bind_status_unbound);
                    }
                } else {
                    ToastUtil.showError(this, getContext(), error);
                }
            }

            @Override
            public final void callback(int error, Object data) {
                onPermission(error, (NdPermission) data);
            }
        };
        addCallback(TYPE_PERMISSION, reqPmsCallback, true);
        AccountManager.getInstance().requestPermission(getContext(), reqPmsCallback);
    }

    /**
     * Second step of the chain, started only from loadBindInfo's success path. On success the
     * returned list is stored as is. If it is null, refreshList hides the button and the next
     * valid show fetches again. On error, bindList becomes an empty Vector and the list button
     * keeps its current visibility.
     */
    void loadBindList() {
        NdCallbackListener callbackListener = new NdCallbackListener() {

            public final void onBindList(int error, List list) {
                showLoading(false);
                removeCallback(TYPE_BIND_LIST);

                if (error == 0) {
                    bindList = list;
                    refreshList(bindList);
                } else {
                    bindList = new Vector();
                    ToastUtil.showError(this, getContext(), error);
                }
            }

            @Override
            public final void callback(int error, Object data) {
                onBindList(error, (List) data);
            }
        };
        showLoading(false);
        addCallback(TYPE_BIND_LIST, callbackListener, true);
        showLoading(true);
        AccountManager.getInstance().requestBindList(getContext(), callbackListener);
    }

    /**
     * First step of the chain. On success the bound list is stored, with null replaced by an empty
     * Vector, and loadBindList starts. On failure both lists are set empty and the whole list
     * container is hidden, so the bind list is never requested.
     */
    private void loadBindInfo() {
        NdCallbackListener callbackListener = new NdCallbackListener() {

            public final void onBoundList(int error, List list) {
                showLoading(false);
                if (error == 0) {
                    boundList = list == null ? new Vector() : list;
                    loadBindList();
                } else {
                    boundList = new Vector();
                    bindList = new Vector();
                    listContainer.setVisibility(View.GONE);

                    ToastUtil.showError(this, getContext(), error);
                }
            }

            @Override
            public final void callback(int error, Object data) {
                onBoundList(error, (List) data);
            }
        };
        showLoading(false);
        addCallback(TYPE_BOUND, callbackListener, true);
        showLoading(true);
        AccountManager.getInstance().requestBoundList(getContext(), callbackListener);
    }

    /**
     * The checkbox is synced on every show. For a valid activity, permission is always requested
     * again, but the lists are fetched only when either one is missing. Otherwise the status comes
     * straight from isPhoneBound and any cached lists are reused.
     */
    @Override
    protected void onShow(boolean validActivity, int requestCode) {
        enableCheckBox.setChecked(AccountManager
                .getInstance().getBindSwitch(getContext()));

        if (validActivity) {
            loadPermission();

            if (bindList == null || boundList == null) {
                loadBindInfo();
            } else {
                refreshList(bindList);
            }
        } else {
            if (AccountManager.getInstance().isPhoneBound()) {
                statusText.setText(StringRes.bind_status_bound);
            } else {
                statusText.setText(StringRes.bind_status_unbound);
            }

            if (bindList != null && boundList != null) {
                refreshList(bindList);
            }
        }

        // PhoneBindState is loaded on every show with force refresh turned off, and the listener
        // turns the loading indicator off when it reports.
        showLoading(true);
        PhoneBindState.setForceRefresh(false);
        PhoneBindState.load(getContext(), new AuthStateListener() {
            @Override
            public void onLoaded() {
                showLoading(false);

                // The default hint pair appears when the state is unavailable or already
                // authorized, with a separate help hint for the authorized case. The "available"
                // pair appears only when the state is available and not yet authorized.
                if (!PhoneBindState.isAvailable() || PhoneBindState.isAuthorized()) {

                    bindHintText.setText(StringRes.bind_hint_default);
                    if (PhoneBindState.isAuthorized()) {
                        hintText.setText(StringRes.help_hint_authorized);
                    } else {
                        hintText.setText(StringRes.help_hint_default);
                    }
                } else {
                    bindHintText.setText(StringRes.bind_hint_available);
                    hintText.setText(StringRes.help_hint_available);
                }
            }
        });
    }


    public MobileBindContent(Context context) {
        super(context);
    }

}
