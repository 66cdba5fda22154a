/*
 * Requests the player's cards. It disables the card shop button, sends a 12-byte packet holding
 * the header and the player id at offset 8, and shows a loading dialog.
 */
package com.lorveza;

import android.view.View;

import net.PacketHeader;

final class ReadCardListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        KaKa.homeButton.setEnabled(true);
        KaKa.roomButton.setEnabled(true);
        // Only cardShopButton is disabled; the other four navigation buttons are enabled.
        KaKa.cardShopButton.setEnabled(false);
        KaKa.taskButton.setEnabled(true);
        KaKa.marketButton.setEnabled(true);

        // uint16: packet length
        PacketHeader packetHeader = new PacketHeader((short) 12, (byte) 1, (byte) 1, (short) 201, (short) 18);
        int packetSize = 12;
        byte[] packetBuf = new byte[packetSize];

        // copy header
        System.arraycopy(packetHeader.toBytes(), 0, packetBuf, 0, packetHeader.toBytes().length);

        // copy player id
        long playerId = KaKa.playerData.playerId;
        byte[] bytesData = PacketHeader.longToBytes(playerId);
        // The copy length comes from a second conversion of playerId, which matches bytesData.
        // Only four bytes remain after offset 8 in the 12-byte buffer.
        System.arraycopy(bytesData, 0, packetBuf, 8, PacketHeader.longToBytes(playerId).length);

        // read cards: 0xC9
        KaKa.sendBytes(packetBuf);

        KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "读取卡牌中......");
    }
}
