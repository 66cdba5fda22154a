/*
 * Handles a tap on a camp row that differs from the current selection. It stores the row as
 * campIndex, clears KaKa.isPrepared, sends a camp request and shows a loading dialog. It then
 * starts a ResultWaitThread with scrollOffset 1, so that once woken it posts code 4, which
 * CardShopHandler handles by reloading the card lists. Tapping the camp that is already selected
 * does nothing.
 */
package com.lorveza;

import android.view.View;
import android.widget.AdapterView;
import net.PacketHeader;

final class CampItemClickListener implements AdapterView.OnItemClickListener {

	CardShopSecondary shop;
	
	CampItemClickListener(CardShopSecondary _shop){
		shop=_shop;
	}
	
	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		if (CardShopSecondary.campIndex!=position){
			// campIndex must be updated first, because the packet's camp id at offset 16 is read
			// through it.
			CardShopSecondary.campIndex=position;KaKa.isPrepared=false;
			// Request packet: 8-byte header, player id, bag serial, camp id
			PacketHeader camp_vo=new PacketHeader((short)17,(byte)1,(byte)1,(short)201,(short)19);
			// The request is 17 bytes: the header at offset 0, then the player id at 8, the bag
			// serial at 12 and the camp id at 16.
			final byte[] camp_vo_buffer=new byte[17];
			System.arraycopy(camp_vo.toBytes(), 0, camp_vo_buffer, 0, camp_vo.toBytes().length);
			System.arraycopy(PacketHeader.longToBytes(KaKa.playerData.playerId), 0, camp_vo_buffer, 8, PacketHeader.longToBytes(KaKa.playerData.playerId).length);
			System.arraycopy(PacketHeader.longToBytes(CardShopSecondary.bagSn), 0, camp_vo_buffer, 12, PacketHeader.longToBytes(CardShopSecondary.bagSn).length);
			System.arraycopy(PacketHeader.longToBytes(KaKa.cardStatList[CardShopSecondary.campIndex].id), 0, camp_vo_buffer, 16, PacketHeader.longToBytes(KaKa.cardStatList[CardShopSecondary.campIndex].id).length);
			KaKa.sendBytes(camp_vo_buffer);
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "读取阵营卡牌数据中......");
			// scrollOffset is read only after the wait thread wakes, and value 1 selects message
			// 4.
			shop.scrollOffset=1;
			CardShopSecondary.cardShopData = new ResultWaitThread(shop);
		}
	}

}
