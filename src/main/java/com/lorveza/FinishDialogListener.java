/*
 * Dialog button handler that sends a status request through KaKa before dismissing its dialog.
 */
package com.lorveza;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
    FinishDialogListener() {
    }

    public final void onClick(DialogInterface dialog, int which) {
        KaKa.sendStatusRequest();
        dialog.dismiss();
    }
}
