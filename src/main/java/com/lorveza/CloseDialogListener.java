/*
 * Dialog button handler that only dismisses its dialog, whichever game instance it was constructed
 * with.
 */
package com.lorveza;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
    final KaKa game;

    CloseDialogListener(KaKa config) {
        this.game = config;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
