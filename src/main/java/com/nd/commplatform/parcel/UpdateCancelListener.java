/*
 * When the version notice dialog is cancelled, goes on to the update dialog. It calls the facade's
 * showUpdateDialog with the stored version info and the outer callback's context and listener, as
 * the confirm button does.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

import com.nd.commplatform.entry.NdNewAppVersionInfo;

final class UpdateCancelListener implements DialogInterface.OnCancelListener {
    final VersionCheckCallback outer;
    final NdNewAppVersionInfo info;

    UpdateCancelListener(VersionCheckCallback versionCheckCallback, NdNewAppVersionInfo newer) {
        outer = versionCheckCallback;
        info = newer;
    }

    @Override
    public void onCancel(DialogInterface paramDialogInterface) {
        outer.manager.showUpdateDialog(info, outer.context, outer.listener);
    }
}
