/*
 * Button handler for a dialog that hands the stored version info's URL, app name, new version and
 * size to DownloadHelper.download. Once that call returns, it reports result 5 with return code 0
 * to the wrapped listener.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdNewAppVersionInfo;

final class DownloadNowListener implements DialogInterface.OnClickListener {
    final PlatformFacade manager;
    final NdNewAppVersionInfo info;
    final Context context;
    final NdCallbackListener listener;

    DownloadNowListener(PlatformFacade manager, NdNewAppVersionInfo newer, Context activity, NdCallbackListener ndCallback) {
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
        // Result 5 is the only difference from DownloadLaterListener, which sends 6 after the same
        // download call.
        listener.callback(0, 5);
    }
}
