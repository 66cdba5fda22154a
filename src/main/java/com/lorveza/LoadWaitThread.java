/*
 * Waits in the background until another thread marks a shop request ready, then posts the shop
 * message that matches CardShop.requestCode.
 */
package com.lorveza;

final class LoadWaitThread extends Thread{
	final CardShop shop;
	public Object lock=new Object();
	public boolean ready=false;
	
	LoadWaitThread(CardShop shop){
		super();
		this.shop=shop;
		// MAX_PRIORITY/2 is 10/2 = 5, the normal priority. The thread starts itself, so whoever
		// sets ready must do so while holding lock and call notify on it, or run keeps waiting.
		setPriority(Thread.MAX_PRIORITY/2);
		start();
	}
	
	/**
	 * Blocks on lock until ready is set; nothing is posted unless ready was set first.
	 */
	public final void run(){
		synchronized(lock){
			try{
				while(!ready)
					lock.wait();
			}catch(InterruptedException e){
				e.printStackTrace();
			}
			
			if(ready){
				// Each code maps to a message, for example 3 posts 8 and 10 posts 20; a code not
				// listed posts nothing.
				switch(CardShop.requestCode){
				case 0:
					shop.sendMessage(4);
					break;
				case 1:
					shop.sendMessage(5);
					break;
				case 2:
					shop.sendMessage(6);
					break;
				case 3:
					shop.sendMessage(8);
					break;
				case 4:
					shop.sendMessage(9);
					break;
				case 5:
					shop.sendMessage(11);
					break;
				case 10:
					shop.sendMessage(20);
					break;
				case 41:
					shop.sendMessage(41);
					break;
				}
			}
		}
	}
}
