/*
 * Stateless dialog button handler that only dismisses the dialog it is attached to.
 */
package com.lorveza;

import android.content.DialogInterface;

final class DismissOnlyListener implements DialogInterface.OnClickListener {
    DismissOnlyListener() {
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
