/*
 * Handles the cancel-labelled negative button on VirtualPayCallback's recharge dialog. It reports
 * -18004 with the stored pay result to the outer listener, the same notification PayCancelListener
 * sends when that dialog is cancelled.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

import com.nd.commplatform.entry.NdVirtualPayResult;

final class PayRetryClickListener implements DialogInterface.OnClickListener {
    final VirtualPayCallback outer;
    final NdVirtualPayResult result;

    PayRetryClickListener(VirtualPayCallback virtualPayCallback, NdVirtualPayResult result) {
        super();
        this.outer = virtualPayCallback;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        PlatformFacade.notifyPayResult(this.outer.context, this.outer.listener, -18004, result, 0, false);
    }
}
