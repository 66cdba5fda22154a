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
        // Each click calls pawnGold; the view argument is unused.
        PawnShopActivity.pawnGold(this.activity);
    }
}
