/*
 * Continues startup in mode 1 after the dialog click. It posts code 35 to the game handler when
 * the local and server resource versions differ, and code 3 otherwise.
 */
package com.lorveza;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class ShowRoomDialogListener implements DialogInterface.OnClickListener {
    final KaKa game;

    ShowRoomDialogListener(KaKa game) {
        this.game = game;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // setting the dialog's private mShowing flag lets it close after the click
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        game.setStartupMode(1);
        if (KaKa.localResVersion != KaKa.serverResVersion) {
            // removeMessages first drops any queued copy of the same code, so at most one is
            // pending after the post. In MessageHandler, 35 starts resource sync and 3 runs the
            // resource and login checks.
            game.handler.removeMessages(35);
            game.handler.obtainMessage(35).sendToTarget();
        } else {
            game.handler.removeMessages(3);
            game.handler.obtainMessage(3).sendToTarget();
        }
    }
}
