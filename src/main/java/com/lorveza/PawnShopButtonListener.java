/*
 * Click listener that ignores the clicked view and calls openCardShop on the pawn shop activity it
 * was built with.
 */
package com.lorveza;

import android.view.View;

final class PawnShopButtonListener implements View.OnClickListener {
    
    final PawnShopActivity activity;
    
    PawnShopButtonListener(PawnShopActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        this.activity.openCardShop();
    }
}
