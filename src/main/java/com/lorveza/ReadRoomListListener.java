/*
 * Requests the game room list with a header-only packet and shows a loading dialog while it is
 * read.
 */
package com.lorveza;

import android.view.View;

import net.PacketHeader;

final class ReadRoomListListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        KaKa.homeButton.setEnabled(true);
        // Only roomButton is disabled; the other navigation buttons are enabled.
        KaKa.roomButton.setEnabled(false);
        KaKa.cardShopButton.setEnabled(true);
        KaKa.taskButton.setEnabled(true);
        KaKa.marketButton.setEnabled(true);

        // uint16: packet length
        PacketHeader packetHeader = new PacketHeader((short) 8, (byte) 1, (byte) 1, (short) 107, (short) 11);
        // At 8 bytes the packet is exactly the header. The other requests start their first field
        // at offset 8, right after it.
        int packetSize = 8;
        byte[] packetBuf = new byte[packetSize];

        // copy header
        System.arraycopy(packetHeader.toBytes(), 0, packetBuf, 0, packetHeader.toBytes().length);

        KaKa.sendBytes(packetBuf);

        KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "读取游戏房间中......");
    }
}
