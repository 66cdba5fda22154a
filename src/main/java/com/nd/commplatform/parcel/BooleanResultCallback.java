/*
 * Turns an integer status from a request into a true or false answer for the wrapped listener and
 * keeps the return code unchanged.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.NdCallbackListener;

final class BooleanResultCallback extends NdCallbackListener {
    final PlatformFacade manager;
    final NdCallbackListener listener;

    BooleanResultCallback(PlatformFacade manager, NdCallbackListener ndCallback) {
        super();
        this.manager = manager;
        this.listener = ndCallback;
    }

    public void handleCode(int returnCode, Integer needBind) {
        if (returnCode == 0) {
            // On a successful call only statuses 3, 11 and 21 map to true. For example, status 11
            // gives callback(0, true) and status 5 gives callback(0, false). A failed call reports
            // false whatever the status.
            switch (needBind) {
                case 3:
                case 11:
                case 21:
                    listener.callback(returnCode, true);
                    break;

                default:
                    listener.callback(returnCode, false);
                    break;
            }
        } else {
            listener.callback(returnCode, false);
        }
    }

    @Override
    public void callback(int returnCode, Object responseData) {
        handleCode(returnCode, (Integer) responseData);
    }
}
