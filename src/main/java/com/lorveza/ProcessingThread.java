/*
 * Thread that starts itself on construction and runs the game's downloadAndInstall off the calling
 * thread.
 */
package com.lorveza;

final class ProcessingThread extends Thread {
    final KaKa game;

    ProcessingThread(KaKa config) {
        this.game = config;
        setPriority(5);
        start();
    }

    public final void run() {
        this.game.downloadAndInstall();
    }
}
