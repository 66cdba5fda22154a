/*
 * Runs on the timer's thread and hands the shop handler a message whose what is shop.delayStep,
 * read at run time rather than at construction.
 */
package com.lorveza;

import android.os.Message;

import java.util.TimerTask;

public final class RefreshTimerTask extends TimerTask{
	final CardShop shop;

	public RefreshTimerTask(CardShop shop){
		this.shop=shop;
	}
	
	public final void run(){
		Message msg=new Message();
		msg.what=shop.delayStep;
		shop.mainHandler.sendMessage(msg);
	}
}
