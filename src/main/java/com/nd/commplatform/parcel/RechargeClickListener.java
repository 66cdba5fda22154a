/*
 * Handles the recharge button on VirtualPayCallback's recharge dialog. It registers the outer
 * listener with DialogHelper, records event (2, -24003) and opens page 1121. With a non-negative
 * outer code, that code goes to LoadingState and the payAfterRecharge extra is removed from the
 * current activity's intent first. A negative code opens the page from the outer context instead.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

final class RechargeClickListener implements DialogInterface.OnClickListener {
    final VirtualPayCallback outer;

    RechargeClickListener(VirtualPayCallback virtualPayCallback) {
        this.outer = virtualPayCallback;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        DialogHelper.setListener(this.outer.listener);
        DialogHelper.record(2, -24003);
        if (outer.code >= 0) {
            LoadingState.setBuyInfo(outer.code, null);
            if (PageRouter.getCurrentActivity().getIntent() != null) {
                PageRouter.getCurrentActivity().getIntent().removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
            }
            PageRouter.openPage(1121, null);
        } else {
           PageRouter.openPage(outer.context, -1,
                            1121, null);
        }
    }
}
