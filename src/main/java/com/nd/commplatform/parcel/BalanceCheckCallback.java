/*
 * Handles the result of a currency-balance query made before buying a product. A failed query or a
 * missing balance is reported to the caller's listener as -24001 through
 * PlatformFacade.notifyPayResult. A successful query is cached in the BalanceHolder singleton
 * together with the current account name. The stored purchase arguments then go to one of two
 * PlatformFacade order paths, chosen by currency type.
 */
package com.nd.commplatform.parcel;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdBaseProductInfo;
import com.nd.commplatform.entry.NdVirtualCurrency;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;

final class BalanceCheckCallback extends NdCallbackListener {
    final PlatformFacade manager;
    final NdCallbackListener listener;
    final int count;
    final NdBaseProductInfo productInfo;
    final int payType;
    final Context context;

    BalanceCheckCallback(PlatformFacade manager, NdCallbackListener ndCallback, int buyCount, NdBaseProductInfo productInfo, int payType, Context context) {
        super();
        this.manager = manager;
        this.listener = ndCallback;
        this.count = buyCount;
        this.productInfo = productInfo;
        this.payType = payType;
        this.context = context;
    }

    public void handleBalance(int returnCode, NdVirtualCurrencyBalance balance) {
        // A destroyed listener gets no result and no order is started; a null listener still goes
        // ahead.
        if (listener != null && listener.isDestroy()) return;

        Context context = this.context;
        if (returnCode != 0 || balance == null) {
            // The query's own return code travels in the fifth argument, beside the fixed -24001.
            PlatformFacade.notifyPayResult(context, this.listener, -24001, null, returnCode,
                    true);
            return;
        }

        // PurchaseResultCallback reads the balance back through
        // BalanceHolder.getCurrencyBalance(), so it depends on this cache being filled first.
        BalanceHolder balanceHolder = BalanceHolder.getInstance();
        balanceHolder.setAccount(AccountManager.getInstance().getAccountName());
        balanceHolder.setCurrencyBalance(balance);
        // CUSTOM currency goes to submitProductOrder; every other type goes to
        // dispatchProductOrder.
        if (balance.getCurrency().getType() == NdVirtualCurrency.NdVirtualCurrencyType.CUSTOM) {
            manager.submitProductOrder(this.count, this.productInfo,
                    this.payType, context, this.listener);
        } else {
            manager.dispatchProductOrder(this.count, this.productInfo,
                    this.payType, context, this.listener);
        }
    }

    @Override
    public void callback(int returnCode, Object responseData) {
        handleBalance(returnCode, (NdVirtualCurrencyBalance) responseData);
    }
}
