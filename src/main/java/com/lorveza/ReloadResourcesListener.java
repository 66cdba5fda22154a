/*
 * Dialog button handler that dismisses its dialog, then calls KaKa.reloadResources.
 */
package com.lorveza;

import android.content.DialogInterface;

final class ReloadResourcesListener implements DialogInterface.OnClickListener {
    ReloadResourcesListener() {
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        KaKa.reloadResources();
    }
}
