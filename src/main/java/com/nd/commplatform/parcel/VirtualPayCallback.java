/*
 * Handles the result of a virtual-currency payment. Success with error code 0 is reported through
 * notifyPayResult with the success message. Error code 11 on a successful call opens a recharge
 * dialog, whose recharge button, cancel button and cancel action are handled by
 * RechargeClickListener, PayRetryClickListener and PayCancelListener. Other failures report
 * -18003, showing the server's error text as a toast when there is some.
 */
package com.nd.commplatform.parcel;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdVirtualPayResult;

final class VirtualPayCallback extends NdCallbackListener {
    final PlatformFacade manager;
    final Context context;
    final NdCallbackListener listener;
    /**
     * Set from balanceResult. RechargeClickListener treats a value of 0 or above differently from
     * a negative one when opening the recharge page.
     */
    final int code;

    VirtualPayCallback(PlatformFacade manager, Context context, NdCallbackListener ndCallback, int balanceResult) {
        super();
        this.manager = manager;
        this.context = context;
        this.listener = ndCallback;
        this.code = balanceResult;
    }

    public void handleResult(int returnCode, NdVirtualPayResult ndVirtualPayResult) {
        if (returnCode == 0 && ndVirtualPayResult != null && ndVirtualPayResult.getErrorCode() == 0) {
            PlatformFacade.notifyPayResult(this.context, this.listener, returnCode, ndVirtualPayResult, StringRes.virtualPaySucceeded, false);
            return;
        } else if (this.listener == null || !this.listener.isDestroy()) {
            AlertDialog.Builder localBuilder = null;
            if (returnCode == 0 && ndVirtualPayResult != null && ndVirtualPayResult.getErrorCode() == 11) {
                localBuilder = new AlertDialog.Builder(this.context);
                localBuilder.setTitle(StringRes.balanceNotEnoughTitle);
                localBuilder.setMessage(StringRes.balanceNotEnoughMessage);
                localBuilder.setPositiveButton(StringRes.rechargeLabel, new RechargeClickListener(this));
                localBuilder.setNegativeButton(StringRes.cancelLabel, new PayRetryClickListener(this, ndVirtualPayResult));
                localBuilder.setOnCancelListener(new PayCancelListener(this, ndVirtualPayResult));
                localBuilder.create().show();
            } else if (ndVirtualPayResult != null && !TextUtils.isEmpty(ndVirtualPayResult.getErrDesc())) {
                ToastUtil.show(this.context, ndVirtualPayResult.getErrDesc());
                // Since the toast already showed the error text, 0 is passed in place of a message
                // resource.
                PlatformFacade.notifyPayResult(this.context, this.listener, -18003, ndVirtualPayResult, 0, false);
            } else {
                PlatformFacade.notifyPayResult(this.context, this.listener, -18003, ndVirtualPayResult, StringRes.virtualPayFailed,
                        false);
            }
        }
    }

    @Override
    public void callback(int returnCode, Object responseData) {
        NdVirtualPayResult processedData = (NdVirtualPayResult) responseData;
        handleResult(returnCode, processedData);
    }

}
