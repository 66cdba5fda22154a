/*
 * On a click outside layout state 1, sends a 12-byte group read request carrying the player id and
 * shows a waiting dialog. It then starts a LoadWaitThread that posts message 5 once it is woken.
 */
package com.lorveza;

import android.view.View;

import protocol.PacketHeader;

final class ReadGroupClickListener implements View.OnClickListener{
	final CardShop shop;

	ReadGroupClickListener(CardShop shop){
		this.shop=shop;
	}
	
	public final void onClick(View v){
		if(CardShop.layoutState!=1){
			// requestCode is set before the wait thread exists because that thread reads it to
			// choose its message; code 1 maps to message 5.
			CardShop.requestCode=1;
			KaKa.cardShopRefresh=false;
			PacketHeader header=new PacketHeader((short)12,(byte)1,(byte)1,(short)201,(short)14);
			byte[] buffer=new byte[12];
			System.arraycopy(header.toBytes(),0,buffer,0,header.toBytes().length);
			// player id follows the 8-byte header
			long pid=KaKa.playerData.playerId;
			System.arraycopy(PacketHeader.longToBytes(pid),0,buffer,8,PacketHeader.longToBytes(pid).length);
			KaKa.sendBytes(buffer);
			KaKa.showConnectDialog(KaKa.appContext,KaKa.rootView,"读取卡组数据中......");
			CardShop.requestTask=new LoadWaitThread(shop);
		}
	}
}
