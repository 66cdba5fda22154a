package com.lorveza;

import android.view.View;

final class PawnShopActionListener implements View.OnClickListener {
    
    final PawnShopActivity activity;
    
    PawnShopActionListener(PawnShopActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // Each click calls pawn(); the view argument is unused.
        this.activity.pawn();
    }
}
