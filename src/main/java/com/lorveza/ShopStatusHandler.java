/*
 * On message 1, writes the player's gold into CardShop.goldText when mallTab is 0 or 2. Any other
 * tab or message leaves the text untouched. The number is shown plainly through String.valueOf,
 * with no grouping or units.
 */
package com.lorveza;

import android.os.Handler;
import android.os.Message;

final class ShopStatusHandler extends Handler
{
    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 1: {
                if (CardShop.mallTab == 0) {
                    CardShop.goldText.setText(new StringBuilder(String.valueOf(KaKa.playerData.gold)).toString());
                    break;
                }
                if (CardShop.mallTab == 2) {
                    CardShop.goldText.setText(new StringBuilder(String.valueOf(KaKa.playerData.gold)).toString());
                    break;
                }
                break;
            }
        }
    }
}
