/*
 * Dialog button handler that calls KaKa.exitGame on click without dismissing the dialog first.
 */
package com.lorveza;

import android.content.DialogInterface;

final class ConfirmRestartListener implements DialogInterface.OnClickListener {
    final KaKa game;

    ConfirmRestartListener(KaKa config) {
        this.game = config;
    }

    public final void onClick(DialogInterface dialog, int which) {
        KaKa.exitGame();
    }
}
