/*
 * Dialog button handler that sets KaKa.canShowDialog back to true before dismissing its dialog.
 */
package com.lorveza;

import android.content.DialogInterface;

final class EnableShowingFlagListener2 implements DialogInterface.OnClickListener {
    EnableShowingFlagListener2() {
    }

    public final void onClick(DialogInterface dialog, int which) {
        KaKa.canShowDialog = true;
        dialog.dismiss();
    }
}
