/*
 * Timeout for guide step 2. If pendingB is still false when it fires, it wakes the step waiting on
 * the handler's monitor and, while running, reports onWaitTimeout to the game layer.
 */
package com.lorveza;

import java.util.TimerTask;

final class WaitTimeoutTaskB extends TimerTask {
    
    final ScheduledWorkerThread owner;
    
    WaitTimeoutTaskB(ScheduledWorkerThread owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        if (!owner.pendingB) {
            synchronized (owner.handler) {
                owner.handler.notifyAll();
                if (owner.running) {
                    MainActivity.gameLayer.onWaitTimeout();
                }
            }
        }
    }
}
