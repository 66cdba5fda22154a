/*
 * Deferred success step queued by SessionCheckCallback. It shows the welcome toast for the outer
 * context, starts the message service and ends DialogHelper event 1. Only then does it report the
 * stored result code through notifyLoginFinished.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.NdMiscCallbackListener;

final class SessionRefreshTask implements AuthStateManager.SessionTask {
    final SessionCheckCallback outer;
    final int resultCode;

    SessionRefreshTask(SessionCheckCallback sessionCheckCallback, int returnCode) {
        this.outer = sessionCheckCallback;
        this.resultCode = returnCode;
    }

    @Override
    public void run() {
        ToastUtil.showWelcome(this.outer.context);
        this.outer.manager.startMessageService();
        DialogHelper.endEvent(1);

        NdMiscCallbackListener.notifyLoginFinished(resultCode);
    }
}
