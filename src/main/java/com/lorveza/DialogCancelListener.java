/*
 * Dialog button handler that closes the dialog before acting. It then calls
 * Interactive.showEditPrivateMsg with the index fixed at construction and a second argument of 1.
 */
package com.lorveza;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    final Interactive interactive;
    private final int index;

    DialogCancelListener(Interactive interactive, int index) {
        this.interactive = interactive;
        this.index = index;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Interactive.showEditPrivateMsg(interactive, this.index, 1);
    }
}
