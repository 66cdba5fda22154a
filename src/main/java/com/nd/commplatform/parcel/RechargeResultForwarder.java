/*
 * Applies the state from a RechargeResult to AuthStateManager and reports to the wrapped listener
 * the inverse of the result's disabled flag. If no result came back, it reports null instead.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.NdCallbackListener;

final class RechargeResultForwarder extends NdCallbackListener {
    final PlatformFacade manager;
    final NdCallbackListener listener;

    RechargeResultForwarder(PlatformFacade manager, NdCallbackListener ndCallback) {
        super();
        this.manager = manager;
        this.listener = ndCallback;
    }

    public void handleResult(int returnCode, RechargeResult result) {
        // The state changes only on success with a result; the listener is told even on failure,
        // with the original return code.
        if (returnCode == 0 && result != null) {
            AuthStateManager.updateState(result.getState());
        }

        // For example, isDisabled() true on code 0 is sent as callback(0, false).
        if (this.listener != null && result != null) {
            listener.callback(returnCode, !result.isDisabled());
        } else if (this.listener != null) {
            listener.callback(returnCode, null);
        }

    }

    @Override
    public void callback(int paramInt, Object paramObject) {
        handleResult(paramInt, (RechargeResult) paramObject);
    }
}
