/*
 * Dialog button handler that calls KaKa.exitApplication on click without dismissing the dialog
 * first.
 */
package com.lorveza;

import android.content.DialogInterface;

final class ExitListener implements DialogInterface.OnClickListener {
    ExitListener() {
    }

    public final void onClick(DialogInterface dialog, int which) {
        KaKa.exitApplication();
    }
}
