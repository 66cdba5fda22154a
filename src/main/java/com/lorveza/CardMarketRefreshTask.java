/*
 * A timer task that posts a message whose what is the market's requestType to market.uiHandler.
 * The handling then runs on the handler's thread rather than the timer thread, using whatever
 * requestType holds when the task fires.
 */
package com.lorveza;

import android.os.Message;

import java.util.TimerTask;

public final class CardMarketRefreshTask extends TimerTask
{
    final CardMarket market;
    public CardMarketRefreshTask(final CardMarket market) {
        super();
        this.market = market;
    }
    
    @Override
    public final void run() {
        final Message message = new Message();
        message.what = this.market.requestType;
        this.market.uiHandler.sendMessage(message);
    }
}
