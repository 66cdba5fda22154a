/*
 * Launches the system wireless settings from a dialog button and leaves the dialog on screen.
 */
package com.lorveza;

import android.content.DialogInterface;
import android.content.Intent;

import java.lang.reflect.Field;

final class WirelessSettingsDialogListener implements DialogInterface.OnClickListener {
    final KaKa game;

    WirelessSettingsDialogListener(KaKa game) {
        this.game = game;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // clearing the dialog's private mShowing flag keeps it open after the click
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            // Setting false here is the reverse of the close-on-click listeners, which set true. A
            // failed lookup is only logged.
            field.set(dialog, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts the settings activity from the game activity; nothing here waits for or reads a
        // result.
        game.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    }
}
