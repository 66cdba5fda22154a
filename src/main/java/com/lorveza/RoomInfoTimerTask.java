/*
 * Timer task that posts roomInfo.refreshState as the message code to roomInfo.handler, so
 * RoomInfoHandler refreshes the page only while that state is 1.
 */
package com.lorveza;

import android.os.Message;

import java.util.TimerTask;

/**
 * 定时向房间详情页面的处理器发送消息的任务。
 */
public final class RoomInfoTimerTask extends TimerTask {
    final RoomInfo roomInfo;

    public RoomInfoTimerTask(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public final void run() {
        Message msg = new Message();
        msg.what = roomInfo.refreshState;
        roomInfo.handler.sendMessage(msg);
    }
}
