package com.lorveza;

import android.view.View;

final class RedeemClickListener implements View.OnClickListener {
    
    final PawnTicketAdapter adapter;
    private final int position;
    
    RedeemClickListener(PawnTicketAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(View view) {
        // position indexes ticketItems at click time; redeemTicket receives the ticket's id, not its
        // position.
        PawnShopActivity.redeemTicket(this.adapter.activity, this.adapter.activity.ticketItems[this.position].id);
    }
}
