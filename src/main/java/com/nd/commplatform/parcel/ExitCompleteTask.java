/*
 * Deferred success step for ExitCallback. When AuthStateManager runs it, it shows the welcome
 * toast, starts the message service and ends DialogHelper event 1. Only after these steps does it
 * report the stored result code as login finished.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.NdMiscCallbackListener;

final class ExitCompleteTask implements AuthStateManager.SessionTask {
    final ExitCallback outer;
    final int resultCode;

    ExitCompleteTask(ExitCallback exitCallback, int returnCode) {
        this.outer = exitCallback;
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
