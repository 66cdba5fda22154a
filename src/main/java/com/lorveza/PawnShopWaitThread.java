/*
 * Thread, started by its constructor, that blocks once on lock until notified. If ready is then
 * true, it sends a message coded with the activity's pawnMode to the activity's handler, and then
 * it ends.
 */
package com.lorveza;

import android.os.Message;

final class PawnShopWaitThread extends Thread {
    
    final PawnShopActivity activity;
    public Object lock = new Object();
    public boolean ready = false;
    
    PawnShopWaitThread(PawnShopActivity activity) {
        super();
        this.activity = activity;
        setPriority(5);
        start();
    }
    
    @Override
    public final void run() {
        synchronized (this.lock) {
            try {
                this.lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // An interrupt also ends the wait; ready alone then decides whether a message is sent.
            if (this.ready) {
                Message msgRedeem = new Message();
                msgRedeem.what = this.activity.pawnMode;
                this.activity.handler.sendMessage(msgRedeem);
            }
        }
    }
}
