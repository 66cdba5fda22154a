/*
 * Dialog button handler that restarts the game's network connection through KaKa.restartNetwork on
 * click.
 */
package com.lorveza;

import android.content.DialogInterface;

final class ClearStateListener implements DialogInterface.OnClickListener {
    ClearStateListener() {
    }

    public final void onClick(DialogInterface dialog, int which) {
        KaKa.restartNetwork();
    }
}
