/*
 * Closes the shared KaKa.loadingDialog if one is open.
 */
package com.lorveza;

import android.content.DialogInterface;

final class DismissDialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (KaKa.loadingDialog != null) {
            KaKa.loadingDialog.dismiss();
            // Clearing the reference makes a repeated click a no-op instead of a second dismiss of
            // the same dialog.
            KaKa.loadingDialog = null;
        }
    }
}
