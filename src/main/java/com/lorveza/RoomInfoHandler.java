/*
 * Receives messages posted by RoomInfoTimerTask and turns code 1 into a UI refresh.
 */
package com.lorveza;

import android.os.Handler;
import android.os.Message;

/**
 * 房间详情页面的消息处理器。
 */
final class RoomInfoHandler extends Handler {
    final RoomInfo roomInfo;

    RoomInfoHandler(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public final void handleMessage(Message msg) {
        // Only code 1 acts: control buttons in mode 1, then refreshRoomInfo; other codes are
        // dropped.
        switch (msg.what) {
            case 1: {
                KaKa.showControlButtons(KaKa.appContext, KaKa.rootView, 1);
                roomInfo.refreshRoomInfo();
            }
            break;
        }
    }
}
