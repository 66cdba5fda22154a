/*
 * Opens the broadcast hall. It adjusts the navigation buttons, resets broadcast paging, sends a
 * 13-byte request holding the header, the player id at offset 8 and page 0 at offset 12, then
 * shows a loading dialog.
 */
package com.lorveza;

import android.util.Log;
import android.view.View;

import net.PacketHeader;

final class ReadBroadcastListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Log.e("btn_interactive", "btn_interactive");

        // All navigation buttons except marketButton are enabled.
        KaKa.homeButton.setEnabled(true);
        KaKa.roomButton.setEnabled(true);
        KaKa.cardShopButton.setEnabled(true);
        KaKa.taskButton.setEnabled(true);
        KaKa.marketButton.setEnabled(false);

        // The request flag and broadcast counter are reset before the request is sent.
        KaKa.broadcastRequested = true;
        KaKa.broadcastCount = 0;

        // uint16: packet length (13)
        PacketHeader packetHeader = new PacketHeader((short) 13, (byte) 1, (byte) 2, (short) 211, (short) 1);
        int packetSize = 13;
        byte[] packetBuf = new byte[packetSize];

        // copy header
        System.arraycopy(packetHeader.toBytes(), 0, packetBuf, 0, packetHeader.toBytes().length);

        // copy player id
        long playerId = KaKa.playerData.playerId;
        System.arraycopy(PacketHeader.longToBytes(playerId), 0, packetBuf, 8, PacketHeader.longToBytes(playerId).length);

        // copy broadcast page
        KaKa.broadcastPage = 0;
        // A literal 0 is written to match broadcastPage, just set to 0. The copy length comes from
        // converting broadcastPage, so both conversions must stay the same length.
        System.arraycopy(PacketHeader.longToBytes(0), 0, packetBuf, 12, PacketHeader.longToBytes(KaKa.broadcastPage).length);

        KaKa.sendBytes(packetBuf);

        KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "读取广播大厅数据中 ......");
    }
}
