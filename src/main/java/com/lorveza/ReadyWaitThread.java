/*
 * Thread that blocks on its public lock until another thread notifies it, waits one more second,
 * then sends message 31 to the game's handler.
 */
package com.lorveza;

final class ReadyWaitThread extends Thread {
    final KaKa game;
    public Object lock = new Object();

    ReadyWaitThread(KaKa game) {
        this.game = game;
        setPriority(5);
        start();
    }

    public final void run() {
        synchronized (this.lock) {
            try {
                // An interrupt also ends the wait, and message 31 is still sent.
                this.lock.wait();
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.game.handler.removeMessages(31);
            this.game.handler.obtainMessage(31).sendToTarget();
        }
    }
}
