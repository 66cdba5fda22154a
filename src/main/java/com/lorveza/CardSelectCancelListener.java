/*
 * Handles the dialog's second choice. It closes the dialog, sends the friendProfile second code,
 * index and id through KaKa.sendSelection, then closes the connection popups.
 */
package com.lorveza;

import android.content.DialogInterface;

final class CardSelectCancelListener implements DialogInterface.OnClickListener {
    final KaKa game;

    CardSelectCancelListener(KaKa game) {
        this.game = game;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The casts to short keep only the low 16 bits, so code and index values outside
        // -32768..32767 arrive changed.
        KaKa.sendSelection((short) KaKa.friendProfile.secondCode, (short) KaKa.friendProfile.secondIndex, KaKa.friendProfile.secondId);
        KaKa.dismissConnectPopups();
    }
}
