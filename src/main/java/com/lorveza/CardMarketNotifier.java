package com.lorveza;

import android.os.Message;

final class CardMarketNotifier extends Thread
{
    public Object lock;
    public boolean signaled;
    final CardMarket market;
    
    CardMarketNotifier(final CardMarket market) {
        super();
        this.lock = new Object();
        this.signaled = false;
        this.market = market;
        this.setPriority(5);
        this.start();
    }
    
    // Waits once on the lock, then posts the message matching the market's query type.
    @Override
    public final void run() {
        synchronized (this.lock) {
            try {
                this.lock.wait();
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (this.signaled) {
                if (this.market.queryType == 1) {
                    final Message message = new Message();
                    message.what = 5;
                    this.market.handler.sendMessage(message);
                }
                else if (this.market.queryType == 2) {
                    final Message message = new Message();
                    message.what = 6;
                    this.market.handler.sendMessage(message);
                }
                else if (this.market.queryType == 3) {
                    final Message message = new Message();
                    message.what = 7;
                    this.market.handler.sendMessage(message);
                }
                else if (this.market.queryType == 4) {
                    final Message message = new Message();
                    message.what = 8;
                    this.market.handler.sendMessage(message);
                }
                else if (this.market.queryType == 5) {
                    final Message message = new Message();
                    message.what = 9;
                    this.market.handler.sendMessage(message);
                }
                else if (this.market.queryType == 6) {
                    final Message message = new Message();
                    message.what = 10;
                    this.market.handler.sendMessage(message);
                }
            }
        }
    }
}
