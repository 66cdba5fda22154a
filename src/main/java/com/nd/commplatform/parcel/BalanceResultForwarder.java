/*
 * Unwraps a BalanceResult and forwards its value to the wrapped listener, keeping the return code
 * unchanged. The cast in callback expects the response object to be a BalanceResult.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.NdCallbackListener;

final class BalanceResultForwarder extends NdCallbackListener {
    final PlatformFacade manager;
    final NdCallbackListener listener;

    BalanceResultForwarder(PlatformFacade manager, NdCallbackListener ndCallback) {
        super();
        this.manager = manager;
        this.listener = ndCallback;
    }

    public void handleBalance(int returnCode, BalanceResult result) {
        listener.callback(returnCode, result.getValue());
    }

    @Override
    public void callback(int paramInt, Object paramObject) {
        handleBalance(paramInt, (BalanceResult) paramObject);
    }

}
