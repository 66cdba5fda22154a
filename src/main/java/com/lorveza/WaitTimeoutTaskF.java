/*
 * Timeout for guide step 8. If pendingF is still false when it fires, it wakes the step waiting on
 * the handler's monitor and, while running, reports onWaitTimeout to the game layer.
 */
package com.lorveza;

import java.util.TimerTask;

final class WaitTimeoutTaskF extends TimerTask {
    
    final ScheduledWorkerThread owner;
    
    WaitTimeoutTaskF(ScheduledWorkerThread owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        if (!owner.pendingF) {
            synchronized (owner.handler) {
                owner.handler.notifyAll();
                if (owner.running) {
                    MainActivity.gameLayer.onWaitTimeout();
                }
            }
        }
    }
}
