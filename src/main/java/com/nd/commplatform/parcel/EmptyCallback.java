/*
 * Callback that does nothing with any return code or response it receives.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.NdCallbackListener;

final class EmptyCallback extends NdCallbackListener {
    final PlatformFacade manager;

    EmptyCallback(PlatformFacade manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void callback(int returnCode, Object responseData) {
    }
}
