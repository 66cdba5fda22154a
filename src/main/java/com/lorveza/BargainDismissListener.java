/*
 * Dialog button handler that closes its dialog when clicked, holding the CardBargain passed to its
 * constructor.
 */
package com.lorveza;

import android.content.DialogInterface;

final class BargainDismissListener implements DialogInterface.OnClickListener {
    final CardBargain bargain;

    BargainDismissListener(CardBargain cardBargain) {
        this.bargain = cardBargain;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
