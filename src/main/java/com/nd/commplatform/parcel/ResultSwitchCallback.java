/*
 * Maps a return code to one of three outcome codes for the wrapped listener, clearing caches first
 * and passing the response through unchanged.
 */
package com.nd.commplatform.parcel;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

final class ResultSwitchCallback extends NdCallbackListener {
    final PlatformFacade manager;
    final CacheCleaner cleaner;
    final Context context;
    final NdCallbackListener listener;

    ResultSwitchCallback(PlatformFacade manager, CacheCleaner cleaner, Context context, NdCallbackListener ndCallback) {
        this.manager = manager;
        this.cleaner = cleaner;
        this.context = context;
        this.listener = ndCallback;
    }

    @Override
    public void callback(int returnCode, Object responseData) {
        // Code 0 clears memory and storage, then reports 0. Code -19001 clears only storage and
        // reports 2. Any other code reports 1 without clearing.
        switch (returnCode) {
            case 0:
                // Clearing runs before the listener is called, so the listener sees the caches
                // already cleared.
                cleaner.clearMemory();
                cleaner.clearStorage(context);
                listener.callback(0, responseData);
                break;

            case -19001:
                cleaner.clearStorage(context);
                listener.callback(2, responseData);
                break;

            default:
                listener.callback(1, responseData);
                break;
        }
    }
}
