/*
 * On a click outside layout state 2, loads the on-sale goods if they are not yet loaded, sends an
 * 8-byte request made of the header alone and shows a waiting dialog. It then starts a
 * LoadWaitThread, which posts message 6 for request code 2.
 */
package com.lorveza;

import android.view.View;

import protocol.PacketHeader;

final class ShopTabClickListener implements View.OnClickListener{
	final CardShop shop;

	ShopTabClickListener(CardShop shop){
		this.shop=shop;
	}
	
	public final void onClick(View v){
		if(CardShop.layoutState!=2){
			// A null goodsLabels triggers the load, so once it is set later clicks skip it.
			if(PayUtils.goodsLabels==null) PayUtils.loadOnSaleGoods();
			CardShop.requestCode=2;
			KaKa.cardShopRefresh=false;
			PacketHeader header=new PacketHeader((short)8,(byte)1,(byte)1,(short)202,(short)1);
			byte[] buffer=new byte[8];
			System.arraycopy(header.toBytes(),0,buffer,0,header.toBytes().length);
			KaKa.sendBytes(buffer);
			KaKa.showConnectDialog(KaKa.appContext,KaKa.rootView,"读取商城数据中......");
			CardShop.requestTask=new LoadWaitThread(shop);
		}
	}
}
