/*
 * Handler for pawn shop results: code 1 follows a pawn and code 2 a redemption, and other codes
 * are ignored. Both cases show a toast and clear the amount input. They also rebuild ticketItems
 * and notify the adapter so the list redraws.
 */
package com.lorveza;

import android.os.Handler;
import android.os.Message;

final class PawnShopHandler extends Handler {
    
    final PawnShopActivity activity;
    
    PawnShopHandler(PawnShopActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1: {
                PawnShopActivity.showToast(activity, "典当成功");
                activity.exchangeInput.setText("");
                // ticketItems must be rebuilt before notifyDataSetChanged, because the adapter
                // reads the array for both its count and its rows.
                activity.buildTicketItems();
                activity.ticketAdapter.notifyDataSetChanged();
                break;
            }
            case 2: {
                PawnShopActivity.showToast(activity, "赎回成功。(提示：每次赎回当票最少会扣除5枚金币)");
                activity.exchangeInput.setText("");
                activity.buildTicketItems();
                activity.ticketAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
