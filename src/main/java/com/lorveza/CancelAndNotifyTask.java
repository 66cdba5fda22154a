/*
 * Timer task that cancels the given OverTask's timer, so that timer runs no further tasks, and
 * then posts message code 1 to MainActivity's shared UI handler.
 */
package com.lorveza;

import android.os.Message;

import java.util.TimerTask;

final class CancelAndNotifyTask extends TimerTask {
    
    final OverTask task;
    
    CancelAndNotifyTask(OverTask task) {
        super();
        this.task = task;
    }
    
    @Override
    public final void run() {
        this.task.timer.cancel();
        final Message msg = new Message();
        msg.what = 1;
        MainActivity.uiHandler.sendMessage(msg);
    }
}
