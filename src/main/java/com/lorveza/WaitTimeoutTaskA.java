/*
 * Timeout for guide step 1. If pendingA is still false when it fires, it wakes the step waiting on
 * the handler's monitor and, while running, reports onWaitTimeout to the game layer.
 */
package com.lorveza;

import java.util.TimerTask;

final class WaitTimeoutTaskA extends TimerTask {
    
    final ScheduledWorkerThread owner;
    
    WaitTimeoutTaskA(ScheduledWorkerThread owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        if (!owner.pendingA) {
            synchronized (owner.handler) {
                owner.handler.notifyAll();
                if (owner.running) {
                    MainActivity.gameLayer.onWaitTimeout();
                }
            }
        }
    }
}
