/*
 * Handles a click on the battle button: sets KaKa.battleState to 2, sends one request packet built
 * from a PacketHeader and the local player id, then shows a connect dialog.
 */
package com.lorveza;

import android.view.View;

import net.PacketHeader;

/**
 * 对战按钮监听器。
 */
final class ChallengeClickListener implements View.OnClickListener {
    final RoomInfo roomInfo;

    ChallengeClickListener(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public final void onClick(View view) {
        // 设置对战状态
        KaKa.battleState = 2;

        // 发送申请对战的请求
        PacketHeader packetHeader = new PacketHeader((short) 12, (byte) 1, (byte) 2,
                (short) 111, (short) 0);
        // The request is 12 bytes: header bytes copied at offset 0 and player id bytes at offset
        // 8; arraycopy throws if either overruns the buffer.
        byte[] bytes = new byte[12];
        System.arraycopy(packetHeader.toBytes(), 0, bytes, 0, packetHeader.toBytes().length);
        System.arraycopy(PacketHeader.longToBytes(KaKa.playerData.playerId),
                0, bytes, 8, PacketHeader.longToBytes(KaKa.playerData.playerId).length);
        KaKa.sendBytes(bytes);

        // 显示连接对话框
        KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "申请对战......");
    }
}
