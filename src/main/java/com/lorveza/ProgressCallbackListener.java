/*
 * SDK callback that closes the progress dialog on every status. It then exits the game on -100,
 * loads the startup screen on 0 and does nothing more for any other code.
 */
package com.lorveza;

import android.app.ProgressDialog;

import cn.uc.gamesdk.UCCallbackListener;

final class ProgressCallbackListener implements UCCallbackListener {
    final KaKa game;
    private final ProgressDialog progressDialog;

    ProgressCallbackListener(KaKa config, ProgressDialog progressDialog) {
        this.game = config;
        this.progressDialog = progressDialog;
    }

    public final void callback(int statusCode, Object data) {
        this.progressDialog.dismiss();
        switch (statusCode) {
            case -100:
                KaKa.exitGame();
                return;
            case 0:
                this.game.loadStartup();
                return;
            default:
                return;
        }
    }
}
