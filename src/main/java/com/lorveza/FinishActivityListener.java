/*
 * Dialog button handler that clears the game's state through KaKa.clearGameState, then finishes
 * the KaKa activity, in that order.
 */
package com.lorveza;

import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener {
    final KaKa game;

    FinishActivityListener(KaKa config) {
        this.game = config;
    }

    public final void onClick(DialogInterface dialog, int which) {
        KaKa.clearGameState(this.game);
        this.game.finish();
    }
}
