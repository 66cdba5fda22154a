/*
 * Timeout for guide step 4. If pendingD is still false when it fires, it wakes the step waiting on
 * the handler's monitor and, while running, reports onWaitTimeout to the game layer.
 */
package com.lorveza;

import java.util.TimerTask;

final class WaitTimeoutTaskD extends TimerTask {
    
    final ScheduledWorkerThread owner;
    
    WaitTimeoutTaskD(ScheduledWorkerThread owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        if (!owner.pendingD) {
            synchronized (owner.handler) {
                owner.handler.notifyAll();
                if (owner.running) {
                    MainActivity.gameLayer.onWaitTimeout();
                }
            }
        }
    }
}
