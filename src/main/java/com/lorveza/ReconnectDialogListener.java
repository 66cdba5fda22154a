/*
 * Restarts game setup from the dialog. After marking the dialog as showing, it sets startup mode
 * 0, reinitialises layout, sounds, images and data, then starts a new processing thread.
 */
package com.lorveza;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class ReconnectDialogListener implements DialogInterface.OnClickListener {
    final KaKa game;

    ReconnectDialogListener(KaKa game) {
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
        game.setStartupMode(0);
        game.initLayout();
        game.initSounds();
        game.initImages();
        game.initData();
        // The new ProcessingThread is stored in game.processingThread before startProcessingThread
        // is called.
        game.processingThread = new ProcessingThread(game);
        game.startProcessingThread();
    }
}
