/*
 * Runs when the recharge dialog built by VirtualPayCallback is cancelled. It reports -18004 with
 * the stored pay result to that callback's listener through PlatformFacade.notifyPayResult,
 * passing 0 and false as the last two arguments.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

import com.nd.commplatform.entry.NdVirtualPayResult;

final class PayCancelListener implements DialogInterface.OnCancelListener {
    final VirtualPayCallback payCallback;
    final NdVirtualPayResult result;

    PayCancelListener(VirtualPayCallback payCallback, NdVirtualPayResult result) {
        super();
        this.payCallback = payCallback;
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface paramDialogInterface) {
        PlatformFacade.notifyPayResult(this.payCallback.context, this.payCallback.listener, -18004, result,
                                 0, false);
    }
}
