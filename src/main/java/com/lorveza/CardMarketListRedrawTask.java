/*
 * On each timer run, sends a what-1 message to CardMarket.messageHandler, which handles it on its
 * own thread; the view is unused.
 */
package com.lorveza;

import android.os.Message;

import java.util.TimerTask;

final class CardMarketListRedrawTask extends TimerTask {
    final GestureCardMarketListView listView;

    CardMarketListRedrawTask(GestureCardMarketListView v) {
        this.listView = v;
    }

    @Override
    public final void run() {
        final Message msg = new Message();
        msg.what = 1;
        CardMarket.messageHandler.sendMessage(msg);
    }
}
