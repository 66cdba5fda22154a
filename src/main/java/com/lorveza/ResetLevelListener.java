/*
 * Dialog button handler that calls KaKa.reloadResources without dismissing its dialog.
 */
package com.lorveza;

import android.content.DialogInterface;

final class ResetLevelListener implements DialogInterface.OnClickListener {
    ResetLevelListener() {
    }

    public final void onClick(DialogInterface dialog, int which) {
        KaKa.reloadResources();
    }
}
