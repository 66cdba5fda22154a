/*
 * Handles the confirm button on the version notice dialog built by VersionCheckCallback. A click
 * moves on to showUpdateDialog with the stored version info and the outer callback's context and
 * listener, the same step UpdateCancelListener takes on cancel.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

import com.nd.commplatform.entry.NdNewAppVersionInfo;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final VersionCheckCallback outer;
    final NdNewAppVersionInfo info;

    UpdateConfirmListener(VersionCheckCallback versionCheckCallback, NdNewAppVersionInfo newer) {
        this.outer = versionCheckCallback;
        this.info = newer;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        outer.manager.showUpdateDialog(info, outer.context, outer.listener);
    }
}
