/*
 * Dialog button handler that dismisses its dialog and clears the game's pending state. It then
 * reloads game data through the static KaKa.reloadGameData, which takes no arguments.
 */
package com.lorveza;

import android.content.Context;
import android.content.DialogInterface;

final class ReloadAfterDismissListener implements DialogInterface.OnClickListener {
    final KaKa game;
    private final Context context;

    ReloadAfterDismissListener(KaKa config, Context context) {
        this.game = config;
        this.context = context;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        KaKa.clearPendingState(this.game);
        KaKa config = this.game;
        Context context = this.context;
        KaKa.reloadGameData();
    }
}
