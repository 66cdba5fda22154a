/*
 * Dialog button handler that marks its dialog as showing again through reflection. When the game
 * has a handler, it sets KaKa.pendingCode to 102 and schedules a MessageSendTask 100 ms later.
 */
package com.lorveza;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class ResumeDialogListener implements DialogInterface.OnClickListener {
    final KaKa game;

    ResumeDialogListener(KaKa config) {
        this.game = config;
    }

    public final void onClick(DialogInterface dialog, int which) {
        try {
            // With mShowing true, a later dismiss takes effect again; a reflection failure is only
            // printed.
            Field declaredField = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            declaredField.setAccessible(true);
            declaredField.set(dialog, Boolean.valueOf(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.game.handler != null) {
            KaKa.pendingCode = 102;
            this.game.scheduler.schedule(new MessageSendTask(this.game), 100);
        }
    }
}
