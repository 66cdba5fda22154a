/*
 * Dialog button handler that calls KaKa.exitGame on click without dismissing its dialog.
 */
package com.lorveza;

import android.content.DialogInterface;

final class StartGameListener implements DialogInterface.OnClickListener {
    StartGameListener() {
    }

    public final void onClick(DialogInterface dialog, int which) {
        KaKa.exitGame();
    }
}
