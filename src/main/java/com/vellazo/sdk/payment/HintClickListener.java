package com.vellazo.sdk.payment;

import android.view.View;

final class HintClickListener implements View.OnClickListener {
    final PurchaseInfoView owner;

    HintClickListener(PurchaseInfoView purchaseInfoView) {
        this.owner = purchaseInfoView;
    }

    @Override
    public final void onClick(View view) {
        // Goes through the panel to its activity to show dialog 2.
        this.owner.owner.showDialog(2);
    }
}
