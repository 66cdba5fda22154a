/*
 * Requests card market data for KaKa.marketType. It sends a 9-byte packet holding the header and
 * the market type at offset 8, then shows a loading dialog that this listener does not close.
 * Before sending, it re-enables the navigation buttons except the task button.
 */
package com.lorveza;

import android.view.View;

import net.PacketHeader;

final class ReadCardMarketListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        KaKa.homeButton.setEnabled(true);
        KaKa.roomButton.setEnabled(true);
        KaKa.cardShopButton.setEnabled(true);
        // Here taskButton is the one disabled, while marketButton stays enabled.
        KaKa.taskButton.setEnabled(false);
        KaKa.marketButton.setEnabled(true);

        // uint16: packet length
        PacketHeader packetHeader = new PacketHeader((short) 9, (byte) 1, (byte) 1, (short) 203, (short) 10);
        int packetSize = 9;
        byte[] packetBuf = new byte[packetSize];

        // copy header
        System.arraycopy(packetHeader.toBytes(), 0, packetBuf, 0, packetHeader.toBytes().length);

        // copy market type
        byte[] bytesData = PacketHeader.longToBytes(KaKa.marketType);
        System.arraycopy(bytesData, 0, packetBuf, 8, PacketHeader.longToBytes(KaKa.marketType).length);

        // read card market: 0xCB
        KaKa.sendBytes(packetBuf);

        KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "读取卡牌市场数据中......");
    }
}
