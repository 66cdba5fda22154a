/*
 * Extracts a numeric balance from a virtual-currency balance response and passes it to the wrapped
 * listener. Only a successful response in CUSTOM currency yields a balance. A success in any other
 * currency type becomes -24001 with null data. A failure or a missing balance forwards the
 * original code with null.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdVirtualCurrency;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;

final class CurrencyBalanceCallback extends NdCallbackListener {
    final PlatformFacade manager;
    final NdCallbackListener listener;

    CurrencyBalanceCallback(PlatformFacade manager, NdCallbackListener ndCallback) {
        super();
        this.manager = manager;
        this.listener = ndCallback;
    }

    public void handleBalance(int returnCode, NdVirtualCurrencyBalance balance) {
        if (returnCode == 0 && balance != null) {
            if (balance.getCurrency().getType() == NdVirtualCurrency.NdVirtualCurrencyType.CUSTOM) {
                listener.callback(returnCode, balance.getBalance());
            } else {
                // The code is rewritten so the listener sees a failure even though the request
                // itself returned 0.
                returnCode = -24001;
                listener.callback(returnCode, null);
            }
        } else {
            listener.callback(returnCode, null);
        }
    }

    @Override
    public void callback(int returnCode, Object responseData) {
        handleBalance(returnCode, (NdVirtualCurrencyBalance) responseData);
    }
}
