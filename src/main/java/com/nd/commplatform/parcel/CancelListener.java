/*
 * Reports the fixed result 3 with return code 0 to the wrapped listener when a dialog is
 * cancelled, the same values CancelClickListener sends for a click.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

import com.nd.commplatform.NdCallbackListener;

final class CancelListener implements DialogInterface.OnCancelListener {
    final PlatformFacade manager;
    final NdCallbackListener listener;

    CancelListener(PlatformFacade manager, NdCallbackListener ndCallback) {
        this.manager = manager;
        listener = ndCallback;
    }

    @Override
    public void onCancel(DialogInterface paramDialogInterface) {
        listener.callback(0, 3);
    }
}
