/*
 * Dialog button handler that dismisses its dialog, then starts one of two resource jobs chosen by
 * the action given to the constructor.
 */
package com.lorveza;

import android.content.DialogInterface;

final class StageActionListener implements DialogInterface.OnClickListener {
    final KaKa game;
    private final int action;

    StageActionListener(KaKa config, int i) {
        this.game = config;
        this.action = i;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Action 1 prepares and runs a silent ResourceLoadThread, action 2 shows the check dialog
        // and runs ResourceSyncThread, and any other value only dismisses.
        if (this.action == 1) {
            KaKa.prepareResourceLoad(this.game);
            new ResourceLoadThread(this.game, true);
        } else if (this.action == 2) {
            this.game.showResourceCheckDialog();
            new ResourceSyncThread(this.game);
        }
    }
}
