/*
 * Applies market text updates on the handler's thread. Message 1 refreshes the card list, message
 * 2 writes the player's copper into copperText, and other codes are ignored.
 */
package com.lorveza;

import android.os.Handler;
import android.os.Message;

final class MarketTextHandler extends Handler {
  @Override
  public final void handleMessage(Message msg) {
    switch(msg.what) {
    case 1: {
      CardMarket.cardAdapter.notifyDataSetChanged();
      break;
    }
    case 2: {
      CardMarket.copperText.setText(new StringBuilder(String.valueOf(KaKa.playerData.copper)).toString());
      break;
    }
    }
    return;
  }
}
