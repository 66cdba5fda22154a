/*
 * Callback whose two handlers both discard their input. callback neither casts the response nor
 * calls handleCode, so no result goes further.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.NdCallbackListener;

final class NoopIntegerCallback extends NdCallbackListener {
    final PlatformFacade manager;

    NoopIntegerCallback(PlatformFacade manager) {
        super();
        this.manager = manager;
    }

    public void handleCode(int returnCode, Integer gameCode) {
    }

    @Override
    public void callback(int paramInt, Object paramObject) {
    }
}
