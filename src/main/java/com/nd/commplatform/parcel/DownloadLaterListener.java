/*
 * Button handler for a dialog that starts a download of the new app version in the stored
 * NdNewAppVersionInfo. It passes the URL, app name, version and size to DownloadHelper.download,
 * then reports result 6 with return code 0 to the wrapped listener.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdNewAppVersionInfo;

final class DownloadLaterListener implements DialogInterface.OnClickListener {
    final PlatformFacade manager;
    final NdNewAppVersionInfo info;
    final Context context;
    final NdCallbackListener listener;

    DownloadLaterListener(PlatformFacade manager, NdNewAppVersionInfo newer, Context activity, NdCallbackListener ndCallback) {
        this.manager = manager;
        info = newer;
        context = activity;
        listener = ndCallback;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        String url = info.getNewVersionUrl();
        String name = info.getAppName();
        String version = info.getNewVersion();
        long size = info.getSoftSize();
        DownloadHelper.download(url, name, version, size, context);
        // Result 6 is the only difference from DownloadNowListener, which sends 5 after the same
        // download call.
        listener.callback(0, 6);
    }
}
