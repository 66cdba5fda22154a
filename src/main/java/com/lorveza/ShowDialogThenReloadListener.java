/*
 * Dialog button handler that sets the dialog's mShowing flag back to true, then reloads game data
 * through the static KaKa.reloadGameData.
 */
package com.lorveza;

import android.content.Context;
import android.content.DialogInterface;

import java.lang.reflect.Field;

final class ShowDialogThenReloadListener implements DialogInterface.OnClickListener {
    final KaKa game;
    private final Context context;

    ShowDialogThenReloadListener(KaKa config, Context context) {
        this.game = config;
        this.context = context;
    }

    public final void onClick(DialogInterface dialog, int which) {
        try {
            // With mShowing true, later dismiss calls close the dialog again; if the field can't
            // be found, the trace is printed and the reload still runs.
            Field declaredField = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            declaredField.setAccessible(true);
            declaredField.set(dialog, Boolean.valueOf(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        KaKa config = this.game;
        Context context = this.context;
        KaKa.reloadGameData();
    }
}
