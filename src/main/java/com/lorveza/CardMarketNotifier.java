/*
 * A one-shot worker thread that starts itself in its constructor and blocks on its lock until
 * notified. If signaled was set by then, it turns the market's pendingOp into a message on
 * market.uiHandler. pendingOp values 1 to 6 become what 5 to 10, that is pendingOp plus 4. Any
 * other value, or a wake-up with signaled still false, posts nothing. After one wake-up run
 * returns and the thread ends, so each query needs a new instance.
 */
package com.lorveza;

import android.os.Message;

final class CardMarketNotifier extends Thread
{
    public Object lock;
    public boolean signaled;
    final CardMarket market;
    
    CardMarketNotifier(final CardMarket market) {
        super();
        // A caller must set signaled and pendingOp, then call notify while holding this same lock;
        // wait releases the lock until that happens.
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
                // An interrupt is only logged, and the signaled check below still runs.
                e.printStackTrace();
            }
            if (this.signaled) {
                if (this.market.pendingOp == 1) {
                    final Message message = new Message();
                    message.what = 5;
                    this.market.uiHandler.sendMessage(message);
                }
                else if (this.market.pendingOp == 2) {
                    final Message message = new Message();
                    message.what = 6;
                    this.market.uiHandler.sendMessage(message);
                }
                else if (this.market.pendingOp == 3) {
                    final Message message = new Message();
                    message.what = 7;
                    this.market.uiHandler.sendMessage(message);
                }
                else if (this.market.pendingOp == 4) {
                    final Message message = new Message();
                    message.what = 8;
                    this.market.uiHandler.sendMessage(message);
                }
                else if (this.market.pendingOp == 5) {
                    final Message message = new Message();
                    message.what = 9;
                    this.market.uiHandler.sendMessage(message);
                }
                else if (this.market.pendingOp == 6) {
                    final Message message = new Message();
                    message.what = 10;
                    this.market.uiHandler.sendMessage(message);
                }
            }
        }
    }
}
