/*
 * Timer task that acts only when both connect popups are still showing. It closes them, resets the
 * connect state, cancels KaKa's timer and sends message 103 to the message handler.
 */
package com.lorveza;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

public final class DialogTimeoutTask extends TimerTask {
    public final void run() {
        // the timer's thread: the popups close on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this);
            return;
        }
        // Nothing happens unless both popups exist and both are showing.
        if (!(KaKa.connectPopup == null || KaKa.connectDialogPopup == null || !KaKa.connectPopup.isShowing() || !KaKa.connectDialogPopup.isShowing())) {
            KaKa.connectPopup.dismiss();
            KaKa.connectDialogPopup.dismiss();
            KaKa.resetConnectState();
            KaKa.timer.cancel();
            KaKa.messageHandler.removeMessages(103);
            KaKa.messageHandler.obtainMessage(103).sendToTarget();
        }
    }
}
