/*
 * Reacts to a new-version check. When version info arrives with notice text, the notice is shown
 * as an HTML-rendered alert, and both its confirm button and its cancel lead on to
 * showUpdateDialog. Without a notice, the update dialog opens at once. A failed check or missing
 * info reports result 4 with the original return code.
 */
package com.nd.commplatform.parcel;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdNewAppVersionInfo;

final class VersionCheckCallback extends NdCallbackListener {
    final PlatformFacade manager;
    final Context context;
    final NdCallbackListener listener;

    VersionCheckCallback(PlatformFacade manager, Context context, NdCallbackListener ndCallback) {
        super();
        this.manager = manager;
        this.context = context;
        this.listener = ndCallback;
    }

    public void handleVersion(int returnCode, NdNewAppVersionInfo version) {
        if (returnCode == 0 && version != null) {
            // With a notice, showUpdateDialog is delayed until the user confirms or cancels the
            // alert, so the two dialogs do not open together.
            if (version.getNotify() != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                builder.setTitle(StringRes.versionNoticeTitle);
                builder.setMessage(Html.fromHtml(version.getNotify()));
                builder.setPositiveButton(StringRes.confirmLabel,
                        new UpdateConfirmListener(this, version));
                builder.setOnCancelListener(new UpdateCancelListener(this, version));
                builder.show();
            } else {
                manager.showUpdateDialog(version, this.context, this.listener);
            }
        } else {
            listener.callback(returnCode, 4);
        }
    }

    @Override
    public void callback(int returnCode, Object responseData) {
        handleVersion(returnCode, (NdNewAppVersionInfo) responseData);
    }

}
