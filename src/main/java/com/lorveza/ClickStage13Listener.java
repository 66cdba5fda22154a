/*
 * Dialog button handler that closes its dialog first, then dispatches command 13 to the KaKa game
 * it was built with.
 */
package com.lorveza;

import android.content.DialogInterface;

final class ClickStage13Listener implements DialogInterface.OnClickListener {
    final KaKa game;

    ClickStage13Listener(KaKa config) {
        this.game = config;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        KaKa.dispatchCommand(this.game, (short) 13);
    }
}
