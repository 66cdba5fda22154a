/*
 * Dialog button handler that opens the system wireless settings while keeping its dialog on
 * screen.
 */
package com.lorveza;

import android.content.DialogInterface;
import android.content.Intent;

import java.lang.reflect.Field;

final class OpenWirelessSettingsListener implements DialogInterface.OnClickListener {
    final KaKa game;

    OpenWirelessSettingsListener(KaKa config) {
        this.game = config;
    }

    public final void onClick(DialogInterface dialog, int which) {
        try {
            // With the superclass's private mShowing set to false, the dismiss that follows the
            // click does nothing, so the dialog stays up; a failed lookup only prints the trace.
            Field declaredField = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            declaredField.setAccessible(true);
            declaredField.set(dialog, Boolean.valueOf(false));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.game.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    }
}
