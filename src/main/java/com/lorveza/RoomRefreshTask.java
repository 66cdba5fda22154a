/*
 * On each timer run, posts to the room's uiHandler a message whose what is the room's refreshState
 * at that moment.
 */
package com.lorveza;

import android.os.Message;

import java.util.TimerTask;

public final class RoomRefreshTask extends TimerTask {
    final GameRoom room;

    public RoomRefreshTask(GameRoom room) {
        this.room = room;
    }

    @Override
    public final void run() {
        Message message = new Message();
        message.what = this.room.refreshState;
        room.uiHandler.sendMessage(message);
    }
}
