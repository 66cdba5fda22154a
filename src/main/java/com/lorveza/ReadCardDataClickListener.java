/*
 * Requests card data for the camp row the player tapped. It builds a 17-byte packet from a header,
 * the player id, a packet sequence number and a card stat id, sends it through KaKa, and shows a
 * loading dialog. The row is taken from the array that matches the current camp filter. Its name
 * is then looked up in the global card stat list to find the id.
 */
package com.lorveza;

import android.view.View;
import android.widget.AdapterView;

import net.PacketHeader;

// 列表项目点击监听器
final class ReadCardDataClickListener implements AdapterView.OnItemClickListener {

    final CardShop shop;

    ReadCardDataClickListener(CardShop shop) {
        this.shop = shop;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        // 当前选中的阵营卡片ID
        short currentCardStatId = 0;
        // 命令头
        PacketHeader ph = new PacketHeader((short) 17, (byte) 1, (byte) 1, (short) 0xC9, (short) 0x13);
        // 发送内容（头+玩家ID+包序号+阵营卡牌ID）
        byte[] sendbuf = new byte[17];
        // 将头长度的内容拷贝到发送内容内
        System.arraycopy(ph.toBytes(), 0, sendbuf, 0, ph.toBytes().length);
        // Fields go in at fixed offsets: the header from 0, the player id from 8, the sequence
        // from 12 and the stat id from 16.
        byte[] other;
        long playerId;
        // 拷贝当前玩家ID信息
        playerId = KaKa.playerData.playerId;
        other = PacketHeader.longToBytes(playerId); System.arraycopy(other, 0, sendbuf, 8, other.length);
        // 拷贝包序号信息
        CardShop.bagSn = 0;
        // bagSn was just reset to 0, so every request from this listener carries sequence 0.
        other = PacketHeader.longToBytes(CardShop.bagSn); System.arraycopy(other, 0, sendbuf, 12, other.length);
        // 取阵营数据ID信息
        String cardName;
        // Filter 0 reads ownedCampItems, 1 reads unownedCampItems, and any other value reads
        // campItems; position must be a valid index in the chosen array.
        if (CardShop.campFilter == 0) {
            cardName = shop.ownedCampItems[position].name;
        } else if (CardShop.campFilter == 1) {
            cardName = shop.unownedCampItems[position].name;
        } else {
            cardName = shop.campItems[position].name;
        }
        // The first matching name wins and also sets selectedTab to its list index. With no match,
        // or a null name, the id stays 0 and selectedTab is unchanged.
        for (int i = 0; i < KaKa.cardStatCount; i++) {
            if (cardName != null && cardName.equals(KaKa.cardStatList[i].name)) {
            	// 拷贝阵营数据ID信息
                currentCardStatId = KaKa.cardStatList[i].id;
                CardShop.selectedTab = i;
                break;
            }
        }
        other = PacketHeader.longToBytes(currentCardStatId); System.arraycopy(other, 0, sendbuf, 0x10, other.length);
        // 发送命令到服务器
        KaKa.sendBytes(sendbuf);
        // 提示正在读取阵营卡片数据
        KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "读取阵营卡牌数据中......");
    }
}
