/*
 * Timer task that posts a message coded with MainActivity.pendingStatus, read on each run, to
 * MainActivity's static UI handler.
 */
package com.lorveza;

import android.os.Message;

import java.util.TimerTask;

public final class HeartbeatTask extends TimerTask {
    
    @Override
    public final void run() {
        final Message localMessage = new Message();
        localMessage.what = MainActivity.pendingStatus;
        MainActivity.uiHandler.sendMessage(localMessage);
    }
}
