package com.lorveza;

import android.os.Message;

import java.util.TimerTask;

/**
 * Timer task that sends a new message with what 1 to GameRoom.messageHandler on each run. Its list
 * view reference is kept but not read.
 */
final class RoomListRedrawTask extends TimerTask {
    final GestureRoomListView listView;

    RoomListRedrawTask(GestureRoomListView view) {
        listView = view;
    }

    public void run() {
        Message msg = new Message();
        msg.what = 1;
        GameRoom.messageHandler.sendMessage(msg);
    }
}
