/*
 * Background thread, started by its constructor, that loads configuration, resources and global
 * tables in that order. It then fills the first 20 slots of KaKa.taskChangeList with visible
 * TaskChange entries.
 */
package com.lorveza;

final class InitThread extends Thread {
    final KaKa game;

    InitThread(KaKa game) {
        this.game = game;
        setPriority(5);
        start();
    }

    public final void run() {
        KaKa.initConfig(this.game);
        KaKa.initResources(this.game);
        KaKa.loadGlobalTables();
        for (int i = 0; i < 20; i++) {
            KaKa.taskChangeList[i] = new TaskChange();
            KaKa.taskChangeList[i].visible = true;
        }
    }
}
