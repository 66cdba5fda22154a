/*
 * Click listener that forwards each click to roomInfo.openGameRoom(); it keeps no state of its
 * own.
 */
package com.lorveza;

import android.view.View;

/**
 * “打开游戏房间”按钮监听器。
 */
final class RoomInfoButtonListener implements View.OnClickListener {
    final RoomInfo roomInfo;

    RoomInfoButtonListener(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public final void onClick(View view) {
        roomInfo.openGameRoom();
    }
}
