/*
 * Background thread that reapplies every mapped resource, then records the server resource version
 * and notifies the game's handler. Each entry in KaKa.mapEntries from index 1 to 2047 is applied
 * with the game's override entry as fallback, or with an empty record when there is none. In
 * silent mode the resource dialog is left alone and message 36 follows message 3; otherwise the
 * dialog is dismissed and 43 follows.
 */
package com.lorveza;

import android.content.SharedPreferences.Editor;

import app.model.StringPairRecord;

final class ResourceLoadThread extends Thread {
    final KaKa game;
    boolean silent;

    ResourceLoadThread(KaKa game, boolean silent) {
        this.game = game;
        this.silent = silent;
        setPriority(5);
        start();
    }

    public final void run() {
        KaKa.clearResourceMap(this.game);
        for (int i = 1; i < 2048; i++) {
            if (KaKa.mapEntries[i] != null) {
                StringPairRecord recordFallback = new StringPairRecord();
                StringPairRecord recordTarget = KaKa.mapEntries[i];
                if (this.game.overrideEntries[i] != null) {
                    recordFallback = this.game.overrideEntries[i];
                }
                KaKa.applyResource(this.game, recordTarget, recordFallback, true, this.silent);
            }
        }
        if (!this.silent) {
            this.game.resourceDialog.dismiss();
        }
        if (this.game.syncDialog != null) {
            this.game.syncDialog.dismiss();
            this.game.syncDialog = null;
        }
        // The version goes to player_info only after all entries are applied, so a load that
        // throws midway leaves the stored version unchanged.
        KaKa.localResVersion = KaKa.serverResVersion;
        Editor editor = this.game.getSharedPreferences("player_info", 0).edit();
        editor.putInt("res_version", KaKa.localResVersion);
        editor.commit();
        this.game.loadButtonBitmaps();
        this.game.handler.removeMessages(3);
        this.game.handler.obtainMessage(3).sendToTarget();
        if (this.silent) {
            this.game.handler.removeMessages(36);
            this.game.handler.obtainMessage(36).sendToTarget();
            return;
        }
        this.game.handler.removeMessages(43);
        this.game.handler.obtainMessage(43).sendToTarget();
    }
}
