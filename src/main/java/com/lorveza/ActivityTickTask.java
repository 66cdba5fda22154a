/*
 * Timer task that, each time it runs, posts a message coded with the current
 * MainActivity.pendingStatus to this activity's handler, so the work happens on that handler's
 * thread.
 */
package com.lorveza;

import android.os.Message;

import java.util.TimerTask;

public final class ActivityTickTask extends TimerTask {
    
    final MainActivity activity;
    
    public ActivityTickTask(final MainActivity _activity) {
        this.activity = _activity;
    }
    
    @Override
    public final void run() {
        final Message localMessage = new Message();
        localMessage.what = MainActivity.pendingStatus;
        this.activity.handler.sendMessage(localMessage);
    }
}
