/*
 * Dialog button handler that only dismisses its dialog on click, whatever KaKa instance was passed
 * to it.
 */
package com.lorveza;

import android.content.DialogInterface;

final class CloseDialogWithGameListener implements DialogInterface.OnClickListener {
    final KaKa game;

    CloseDialogWithGameListener(KaKa config) {
        this.game = config;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
