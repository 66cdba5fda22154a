/*
 * Handler that, on message code 1, rewrites the shared pawn shop balance view with the player's
 * gold and copper; it ignores other codes.
 */
package com.lorveza;

import android.os.Handler;
import android.os.Message;

final class BalanceHandler extends Handler {
    
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1: {
                PawnShopActivity.playerGoldView.setText("用户余额：" + KaKa.playerData.gold + "金币 " + KaKa.playerData.copper + "铜板");
                break;
            }
        }
    }
}
