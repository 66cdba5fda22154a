/*
 * Holds the amount and time text views and redeem button of one inflated ticket row; the adapter
 * stores it as the row's tag.
 */
package com.lorveza;

import android.widget.Button;
import android.widget.TextView;

final class PawnTicketViewHolder {
    
    public TextView amountView;
    public TextView timeView;
    public Button redeemButton;
    final PawnShopActivity activity;
    
    PawnTicketViewHolder(PawnShopActivity activity) {
        super();
        this.activity = activity;
    }
}
