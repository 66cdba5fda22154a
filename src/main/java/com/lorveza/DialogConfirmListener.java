/*
 * Dialog button handler that dismisses the dialog, then calls Interactive.challengeFriend with the
 * index captured at construction; the button id passed in is ignored.
 */
package com.lorveza;

import android.content.DialogInterface;

final class DialogConfirmListener implements DialogInterface.OnClickListener {
    final Interactive interactive;
    private final int index;

    DialogConfirmListener(Interactive interactive, int index) {
        this.interactive = interactive;
        this.index = index;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Interactive.challengeFriend(interactive, this.index);
    }
}
