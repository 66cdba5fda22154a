/*
 * Shows the installed app's icon, name and version code, then asks AccountManager for the newest
 * version and the service provider info. When the reported version is higher, the page fills in
 * the new version's details and reveals the title bar's right button. onShow reads the installed
 * package and then calls loadUpdateInfo. The version callback stores newVersionInfo and
 * newVersionName, which hasNewVersion compares with currentVersionCode. The right button passes
 * the stored info to showUpdateDialog, whose confirm button starts a download and, one second
 * later, shows a toast.
 */
package com.nd.commplatform.parcel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAppServProInfo;
import com.nd.commplatform.entry.NdNewAppVersionInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class AppUpdatePanel extends NdFrameInnerContent {
    public AppUpdatePanel(Context context) {
        super(context);
    }

    /**
     * Installed versionCode, set in onShow from PackageManager. It stays 0 if the package lookup
     * throws, and then any reported version above 0 counts as new.
     */
    private int currentVersionCode;
    private ImageView iconView;
    TextView appNameText;
    TextView statusText;
    TextView versionText;
    TextView sizeText;
    TextView updateButton;
    TextView merchantText;

    /**
     * Version string from the last successful version reply. It is null until then, which makes
     * hasNewVersion return false.
     */
    String newVersionName;
    /**
     * Info from the last successful version reply, which the right button hands to
     * showUpdateDialog. While it is still null the dialog method returns without showing anything.
     */
    NdNewAppVersionInfo newVersionInfo;

    /**
     * Builds a confirm dialog and returns at once for null info. Confirm passes the URL, app name,
     * version and size to DownloadHelper.download. It then queues a toast and makes updateButton
     * visible. Cancel only dismisses the dialog.
     */
    private void showUpdateDialog(final NdNewAppVersionInfo info) {
        if (info == null) {
            return;
        }
        final Context context = getContext();

        info.getNewVersion();

        DateUtils.formatSize(info.getSoftSize());
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(StringRes.update_dialog_title);
        builder.setMessage(context.getString(StringRes.update_dialog_message));
        builder.setPositiveButton(StringRes.update_dialog_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DownloadHelper.download(info.getNewVersionUrl(),
                        info.getAppName(), info.getNewVersion(),
                        info.getSoftSize(), context);

                // postDelayed queues the runnable on this view, so the toast and the visibility
                // change run 1000 ms after the download call returns, on the UI thread.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(context,
                                context.getString(StringRes.update_download_started));
                        updateButton.setVisibility(View.VISIBLE);
                    }
                }, 1000);

            }
        });
        builder.setNegativeButton(StringRes.dialog_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.show();

    }

    public static void openHelp() {
        PageRouter.openPage(1120, null);
    }

    /**
     * Sends two independent requests, version info and then service provider info. Each listener
     * is registered with addCallback before its request is made. Each reply calls
     * showLoading(false) when it arrives, whatever the order in which the two replies come back.
     */
    private void loadUpdateInfo() {
        NdCallbackListener updateCallback = new NdCallbackListener() {

            public final void onVersionInfo(int error,
                    NdNewAppVersionInfo info) {

                showLoading(false);

                // initContentView hid the status line, and any version reply shows it again,
                // success or error.
                statusText.setVisibility(View.VISIBLE);

                // On a non-zero error or null info, the stored info is left as it was and an error
                // toast is shown.
                if (error == 0 && info != null) {

                    newVersionInfo = info;

                    // A null version in a successful reply keeps the earlier newVersionName
                    // instead of clearing it.
                    if (info.getNewVersion() != null) {
                        newVersionName = info.getNewVersion();
                    }

                    // The installed name and version shown by onShow are replaced only when the
                    // reported version is higher. Otherwise they stay as set there.
                    if (hasNewVersion()) {
                        appNameText.setText(info.getAppName());
                        statusText.setText(getContext().getString(
                                StringRes.update_new_version_found));
                        versionText
                                .setText(getContext().getString(
                                        StringRes.update_version_format,
                                        info.getNewVersion()));

                        String softSizeText = DateUtils.formatSize(info
                                .getSoftSize());
                        sizeText.setText(getContext().getString(
                                StringRes.update_size_format, softSizeText));
                        sizeText.setVisibility(View.VISIBLE);

                        // The traffic warning appears only off Wi‑Fi and only for a size
                        // DateUtils.isLargeFile accepts. On Wi‑Fi, updateButton keeps whatever
                        // visibility it had.
                        if (!DateUtils
                                .isWifiConnected(getContext())) {
                            if (DateUtils.isLargeFile(info.getSoftSize())) {
                                updateButton.setText(StringRes.update_traffic_warning);
                                updateButton.setVisibility(View.VISIBLE);
                            }

                        }

                        // initTitleBar hid the right button, and it becomes visible here only once
                        // a newer version is known. refreshTitle applies the flag.
                        showRightButton = true;
                        refreshTitle();
                    }
                } else {
                    ToastUtil.showError(this, getContext(), error);
                }
            }

            @Override
            public final void callback(int error, Object data) {
                // The request calls this entry point, which casts data to the version info type,
                // so the data must be that type or null.
                onVersionInfo(error, (NdNewAppVersionInfo) data);
            }
        };
        NdCallbackListener serviceCallback = new NdCallbackListener() {
            public final void onServProInfo(int error,
                    NdAppServProInfo info) {
                showLoading(false);
                if (error == 0 && info != null) {
                    merchantText.setText(getContext().getString(
                            StringRes.update_merchant_format, info.getMerchant()));

                } else {
                    ToastUtil.showError(this, getContext(), error);
                }
            }

            @Override
            public final void callback(int error, Object data) {
                // Casts the reply data to service provider info before handing it on. Only the
                // merchant field is shown.
                onServProInfo(error, (NdAppServProInfo) data);
            }
        };

        showLoading(true);
        addCallback(updateCallback);
        AccountManager.getInstance().requestVersionInfo(getContext(),
                updateCallback);
        showLoading(true);
        addCallback(serviceCallback);
        AccountManager.getInstance().requestServProInfo(getContext(),
                serviceCallback);
    }

    /**
     * newVersionName must parse as a number, and it is compared as a double with the integer code.
     * For example, "12" against code 11 is true, while "11" against 11 is false.
     */
    boolean hasNewVersion() {
        return newVersionName != null
                && Double
                        .parseDouble(newVersionName) > currentVersionCode;
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.app_update, null);
    }

    @Override
    protected void initTitleBar() {
        // The right button's text and listener are set here but stay hidden until a newer version
        // is reported.
        showTitleBar = true;
        showBackButton = true;
        title = getContext().getString(StringRes.update_title);

        showRightButton = false;

        rightButtonText = getContext().getString(StringRes.update_button_text);
        rightButtonListener = new OnClickListener() {
            @Override
            public final void onClick(View v) {
                showUpdateDialog(newVersionInfo);
            }
        };

        showCloseButton = false;

        scrollable = true;
    }

    @Override
    protected void initContentView(View view) {


        // statusText starts invisible so no stale status shows before the first version reply.
        statusText = (TextView) findViewById(IdRes.update_status_text);
        statusText.setVisibility(View.INVISIBLE);
        appNameText = (TextView) findViewById(IdRes.update_app_name);
        versionText = (TextView) findViewById(IdRes.update_version);
        sizeText = (TextView) findViewById(IdRes.update_size);
        updateButton = (TextView) findViewById(IdRes.update_button);
        iconView = (ImageView) findViewById(IdRes.update_icon);
        merchantText = (TextView) findViewById(IdRes.update_merchant);


    }


    /**
     * Runs only for a valid activity. It reads this app's own PackageInfo (flags 0) to set the
     * icon, label and current version. If the lookup throws, the stack trace is printed, the views
     * keep their layout contents, and loadUpdateInfo still runs.
     */
    @Override
    protected void onShow(boolean validActivity, int requestCode) {
        if (validActivity) {

            try {
                PackageInfo info = getContext().getPackageManager()
                        .getPackageInfo(getContext().getPackageName(), 0);
                currentVersionCode = info.versionCode;
                String currentVersionString = String
                        .valueOf(currentVersionCode);
                Drawable appIcon = info.applicationInfo
                        .loadIcon(getContext().getPackageManager());
                if (appIcon != null) {
                    iconView.setImageDrawable(appIcon);
                }
                appNameText.setText(info.applicationInfo
                        .loadLabel(getContext().getPackageManager()));
                versionText.setText(getContext().getString(
                        StringRes.update_version_format, currentVersionString));
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }


            loadUpdateInfo();
        }
    }

}
