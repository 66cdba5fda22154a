/*
 * Timeout for guide step 3. If pendingC is still false when it fires, it wakes the step waiting on
 * the handler's monitor and, while running, reports onWaitTimeout to the game layer.
 */
package com.lorveza;

import java.util.TimerTask;

final class WaitTimeoutTaskC extends TimerTask {
    
    final ScheduledWorkerThread owner;
    
    WaitTimeoutTaskC(ScheduledWorkerThread owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        if (!owner.pendingC) {
            synchronized (owner.handler) {
                owner.handler.notifyAll();
                if (owner.running) {
                    MainActivity.gameLayer.onWaitTimeout();
                }
            }
        }
    }
}
