/*
 * Timer task scheduled by guide step 6. If pendingE is still false and MainActivity.noviceTeach is
 * set, it posts code 7 to the overlay layer's handler; otherwise it does nothing.
 */
package com.lorveza;

import android.os.Message;

import java.util.TimerTask;

final class PollTask extends TimerTask {
    
    final ScheduledWorkerThread owner;
    
    PollTask(ScheduledWorkerThread owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        if (!owner.pendingE && MainActivity.noviceTeach) {
            final Message localMessage = new Message();
            localMessage.what = 7;
            MainActivity.overlayLayer.handler.sendMessage(localMessage);
        }
    }
}
