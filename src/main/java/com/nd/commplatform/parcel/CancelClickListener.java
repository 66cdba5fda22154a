/*
 * Button listener for a dialog that reports the fixed result 3 with return code 0 to the wrapped
 * listener on any click, whatever button index it receives.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

import com.nd.commplatform.NdCallbackListener;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final PlatformFacade manager;
    final NdCallbackListener listener;

    CancelClickListener(PlatformFacade manager, NdCallbackListener ndCallback) {
        this.manager = manager;
        listener = ndCallback;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        listener.callback(0, 3);
    }
}
