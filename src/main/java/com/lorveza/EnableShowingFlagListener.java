/*
 * Dialog button handler that sets KaKa.canShowDialog back to true before dismissing its dialog.
 */
package com.lorveza;

import android.content.DialogInterface;

final class EnableShowingFlagListener implements DialogInterface.OnClickListener {
    EnableShowingFlagListener() {
    }

    public final void onClick(DialogInterface dialog, int which) {
        KaKa.canShowDialog = true;
        dialog.dismiss();
    }
}
