/*
 * Opens the payment screen once a balance query returns. On success the balance is cached and the
 * pay-process listener is registered globally. An intent for SNSControlCenterActivity carries the
 * NdBuyInfo and its order serial, and that serial is also stored in AccountManager. A price
 * comparison then picks page 1114 when the balance falls short, or page 1202 otherwise. A failed
 * query reports -18003 to the pay-process listener if one exists, or else shows an error toast.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.content.Intent;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener.OnPayProcessListener;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.entry.NdBuyInfo;

final class PayProcessCallback extends NdCallbackListener {
    final PlatformFacade manager;
    final OnPayProcessListener listener;
    final Context context;
    final NdBuyInfo buyInfo;
    final boolean fromRecharge;

    PayProcessCallback(PlatformFacade manager, OnPayProcessListener payProcessListener, Context activity, NdBuyInfo buyInfo, boolean fromRecharge) {
        super();
        this.manager = manager;
        this.listener = payProcessListener;
        this.context = activity;
        this.buyInfo = buyInfo;
        this.fromRecharge = fromRecharge;
    }

    public void handleBalance(int returnCode, Double balance) {
        if (returnCode == 0 && balance != null) {
            //标记记录余额
            BalanceHolder.getInstance().setBalance(balance);
            NdMiscCallbackListener.setPayProcessListener(this.listener);
            Intent intent = new Intent(this.context.getApplicationContext(), SNSControlCenterActivity.class);
            intent.setFlags(268435456);
            intent.putExtra("productInfo", buyInfo);
            intent.putExtra("nd_cooOrderSerial", buyInfo.getSerial());
            AccountManager.getInstance().setOrderSerial(buyInfo.getSerial());
            boolean notEnough;
            // Both sides are scaled by 100 and truncated to long, so amounts are compared in
            // hundredths. For example, a global balance of "12.5" gives 1250, and a price of 6.5
            // with count 2 gives 1300, so the balance counts as short.
            if ((long) (Double.parseDouble(GlobalSettings.balance) * 100.0D) < (long) (buyInfo.getProductPrice() * (double) buyInfo.getCount() * 100.0D)) {
                notEnough = true;
            } else {
                notEnough = false;
            }

            // The short-balance page needs a balance string, a non-zero price and a non-zero count
            // as well as a shortfall.
            if (GlobalSettings.balance != null && buyInfo != null && buyInfo.getProductPrice() != 0.0D && buyInfo.getCount() != 0 && notEnough) {
                // Only a call coming from recharge keeps the payAfterRecharge extra; otherwise the
                // extra is removed. Both branches record the same (2, -18004) event.
                if (this.fromRecharge) {
                    DialogHelper.record(2, -18004);
                    intent.putExtra("SNSBalanceNoEnoughView_payAfterRecharge", true);
                } else {
                    DialogHelper.record(2, -18004);
                    intent.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
                }

                LoadingState.setMode(-3);
                PageRouter.openIntentPage(this.context, intent, -1, 1114);
            } else {
                DialogHelper.record(2, -18004);
                intent.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
                PageRouter.openIntentPage(this.context, intent, -1, 1202);
            }

        } else if (this.listener != null) {
            listener.finishPayProcess(-18003);
        } else {
            // Without a pay-process listener, the failure is shown as a toast built from the
            // return code.
            ToastUtil.showError(this, this.context, returnCode);
        }

    }

    @Override
    public void callback(int returnCode, Object responseData) {
        this.handleBalance(returnCode, (Double) responseData);
    }

}
