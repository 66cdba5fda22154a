/*
 * Background thread that snapshots the current resource map, reloads resources and tables, then
 * chooses how to finish from the count of missing entries. First each entry in KaKa.mapEntries
 * from 1 to 2047 is copied field by field into overrideEntries, and the non-null entries among the
 * first six localMaps are applied. initResources, loadResourceTable and loadAudioResources then
 * rebuild the tables. Every entry is then applied against its saved copy.
 */
package com.lorveza;

import android.content.SharedPreferences.Editor;
import android.util.Log;

import app.model.StringPairRecord;

final class ResourceSyncThread extends Thread {
    final KaKa game;

    ResourceSyncThread(KaKa game) {
        this.game = game;
        setPriority(5);
        start();
    }

    public final void run() {
        StringPairRecord recordFallback;
        for (int i = 1; i < 2048; i++) {
            if (KaKa.mapEntries[i] != null) {
                // A new record for each index keeps the old values even if the loading below
                // changes the original entries in place.
                this.game.overrideEntries[i] = new StringPairRecord();
                this.game.overrideEntries[i].value = KaKa.mapEntries[i].value;
                this.game.overrideEntries[i].name = KaKa.mapEntries[i].name;
                this.game.overrideEntries[i].start = KaKa.mapEntries[i].start;
                this.game.overrideEntries[i].length = KaKa.mapEntries[i].length;
            }
        }
        for (int i2 = 0; i2 < 6; i2++) {
            if (this.game.localMaps[i2] != null) {
                recordFallback = new StringPairRecord();
                KaKa.applyResource(this.game, this.game.localMaps[i2], recordFallback, true, false);
            }
        }
        KaKa.initResources(this.game);
        KaKa.loadResourceTable(this.game);
        KaKa.loadAudioResources(this.game);
        for (int i2 = 1; i2 < 2048; i2++) {
            if (KaKa.mapEntries[i2] != null) {
                recordFallback = new StringPairRecord();
                StringPairRecord recordTarget = KaKa.mapEntries[i2];
                if (this.game.overrideEntries[i2] != null) {
                    recordFallback = this.game.overrideEntries[i2];
                }
                KaKa.applyResource(this.game, recordTarget, recordFallback, false, true);
            }
        }
        // With nothing missing the load finishes here, as in ResourceLoadThread: the dialog is
        // closed, bitmaps are loaded, the version is saved, and message 3 and then 43 are sent.
        if (this.game.missingCount == 0) {
            this.game.resourceDialog.dismiss();
            this.game.loadButtonBitmaps();
            this.game.handler.removeMessages(3);
            this.game.handler.obtainMessage(3).sendToTarget();
            KaKa.localResVersion = KaKa.serverResVersion;
            Editor editor = this.game.getSharedPreferences("player_info", 0).edit();
            editor.putInt("res_version", KaKa.localResVersion);
            editor.commit();
            this.game.handler.removeMessages(43);
            this.game.handler.obtainMessage(43).sendToTarget();
        } else if (this.game.totalSize < 512) {
            Log.e("mResourcesSize", new StringBuilder(String.valueOf(this.game.totalSize)).toString());
            new ResourceLoadThread(this.game, false);
        } else {
            this.game.resourceDialog.dismiss();
            this.game.handler.removeMessages(34);
            this.game.handler.obtainMessage(34).sendToTarget();
        }
    }
}
