/*
 * First step of a product purchase. When product details arrive, it asks
 * AccountManager.requestPurchase to create an order for the stored product id and count, using the
 * current session id. The PurchaseResultCallback it creates keeps this object as its outer
 * reference and reads the count, product, pay type, context and listener from it. A failed lookup
 * is reported as -24002 with the purchase-failed message.
 */
package com.nd.commplatform.parcel;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdBaseProductInfo;
import com.nd.commplatform.entry.NdProductInfo;

final class ProductInfoCallback extends NdCallbackListener {
    final PlatformFacade manager;
    final NdCallbackListener listener;
    final int count;
    final NdBaseProductInfo productInfo;
    /**
     * Set from the balanceResult argument. A value of 0 or above makes PurchaseResultCallback open
     * its page through LoadingState instead of through an intent.
     */
    final int payType;
    final Context context;

    ProductInfoCallback(PlatformFacade manager, NdCallbackListener ndCallback, int buyCount, NdBaseProductInfo ndBaseProductInfo, int balanceResult, Context activity) {
        super();
        this.manager = manager;
        this.listener = ndCallback;
        this.count = buyCount;
        this.productInfo = ndBaseProductInfo;
        this.payType = balanceResult;
        this.context = activity;
    }

    public void handleProduct(int returnCode, NdProductInfo ndProductInfo) {
        // A null listener passes this check; only a destroyed listener stops the flow.
        if (this.listener == null || !this.listener.isDestroy()) {
            if (returnCode != 0 || ndProductInfo == null) {
                PlatformFacade.notifyPayResult(this.context, this.listener, -24002, null, StringRes.purchaseFailed, false);
            } else {
                PurchaseResultCallback cb = new PurchaseResultCallback(this, ndProductInfo);
                AccountManager.getInstance().requestPurchase(AccountManager.getInstance().getSessionId(),
                        this.productInfo.getProductId(), this.count, null, this.context,
                        cb);
            }
        }
    }

    @Override
    public void callback(int returnCode, Object responseData) {
        NdProductInfo processedData = (NdProductInfo) responseData;
        this.handleProduct(returnCode, processedData);
    }
}
