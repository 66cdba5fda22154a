/*
 * Dialog button handler that acts only when the game has a handler: it dismisses its dialog,
 * clears pending state and sends message 102 to that handler.
 */
package com.lorveza;

import android.content.DialogInterface;

final class RetryMessageListener implements DialogInterface.OnClickListener {
    final KaKa game;

    RetryMessageListener(KaKa config) {
        this.game = config;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (this.game.handler != null) {
            dialog.dismiss();
            KaKa.clearPendingState(this.game);
            this.game.handler.removeMessages(102);
            this.game.handler.obtainMessage(102).sendToTarget();
        }
    }
}
