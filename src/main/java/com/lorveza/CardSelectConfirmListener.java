/*
 * Handles the dialog's first choice. It closes the dialog, sends the friendProfile first code,
 * index and id through KaKa.sendSelection, then closes the connection popups.
 */
package com.lorveza;

import android.content.DialogInterface;

final class CardSelectConfirmListener implements DialogInterface.OnClickListener {
    final KaKa game;

    CardSelectConfirmListener(KaKa game) {
        this.game = game;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Casting to short keeps only the low 16 bits, so the code and index must fit in
        // -32768..32767 to arrive unchanged.
        KaKa.sendSelection((short) KaKa.friendProfile.firstCode, (short) KaKa.friendProfile.firstIndex, KaKa.friendProfile.firstId);
        KaKa.dismissConnectPopups();
    }
}
