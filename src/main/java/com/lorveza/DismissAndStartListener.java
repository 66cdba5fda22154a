/*
 * Dialog button handler that dismisses its dialog and then calls KaKa.exitGame.
 */
package com.lorveza;

import android.content.DialogInterface;

final class DismissAndStartListener implements DialogInterface.OnClickListener {
    final KaKa game;

    DismissAndStartListener(KaKa config) {
        this.game = config;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        KaKa.exitGame();
    }
}
