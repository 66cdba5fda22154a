/*
 * On each timer run, posts a message with what 1 to CardBargain.uiHandler; the stored list view is
 * never read here.
 */
package com.lorveza;

import android.os.Message;

import java.util.TimerTask;

final class CardBargainRefreshTask extends TimerTask {
    final GestureListView listView;

    CardBargainRefreshTask(GestureListView glv) {
        this.listView = glv;
    }

    @Override
    public final void run() {
        final Message msg = new Message();
        msg.what = 1;
        CardBargain.uiHandler.sendMessage(msg);
    }
}
