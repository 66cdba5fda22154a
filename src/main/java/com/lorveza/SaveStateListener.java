/*
 * Dialog button handler that calls the game's saveState on click without dismissing the dialog
 * itself.
 */
package com.lorveza;

import android.content.DialogInterface;

final class SaveStateListener implements DialogInterface.OnClickListener {
    final KaKa game;

    SaveStateListener(KaKa config) {
        this.game = config;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.game.saveState();
    }
}
