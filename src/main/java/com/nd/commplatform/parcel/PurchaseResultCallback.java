/*
 * Turns the answer to a purchase request into the next payment page. When the order may be bought,
 * it fills an NdBuyInfo from the outer ProductInfoCallback and the product details. It then
 * compares the total price with the cached currency balance and picks page 1302 if the balance
 * covers it, or 1114 otherwise. A refusal with an error description shows it as a toast and
 * reports -24002. Any other failure reports -24002 with the purchase-failed message.
 */
package com.nd.commplatform.parcel;

import android.content.Intent;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.entry.NdReqPurchaseResultInfo;

final class PurchaseResultCallback extends NdCallbackListener {
    final ProductInfoCallback outer;
    final NdProductInfo product;

    PurchaseResultCallback(ProductInfoCallback productInfoCallback, NdProductInfo ndProductInfo) {
        super();
        this.outer = productInfoCallback;
        this.product = ndProductInfo;
    }

    public void handleResult(int returnCode, NdReqPurchaseResultInfo result) {
        boolean flag = false;
        // All four conditions must hold: the call succeeded, a result is present, the error code
        // is 0, and buying is allowed.
        if (returnCode == 0 && result != null && result.getErrCode() == 0
                && result.isCanBuy()) {
            NdBuyInfo buyInfo = new NdBuyInfo();
            buyInfo.setCount(this.outer.count);
            buyInfo.setPayDescription(this.product.getDesc());
            buyInfo.setProductId(this.outer.productInfo.getProductId());
            buyInfo.setProductName(product.getProductName());
            buyInfo.setProductOrginalPrice(product.getOrignPrice());
            buyInfo.setProductPrice(this.product.getSalePrice());
            buyInfo.setSerial(result.getOrderSerial());
            // For example, a sale price of 2.5 with count 4 totals 10.0. Against a cached balance
            // of 10.0 this counts as enough, because the check uses <=, so 1302 is chosen.
            double totalPrice = buyInfo.getProductPrice()
                    * this.outer.count;
            // Depends on BalanceHolder.setCurrencyBalance having run earlier in the flow.
            double balance = BalanceHolder.getInstance().getCurrencyBalance().getBalance();
            if (totalPrice <= balance) flag = true;
            int shortNumber = -1;
            if (flag) {
                shortNumber = 1302;
            } else {
                LoadingState.setMode(-3);
                shortNumber = 1114;
            }
            // The outer listener and event (2, -18004) are registered before either way of opening
            // the page.
            DialogHelper.setListener(this.outer.listener);
            DialogHelper.record(2, -18004);
            // A non-negative pay type is stored in LoadingState with the buy info, and the page is
            // opened by number. A negative one opens SNSControlCenterActivity in a new task with
            // the buy info, serial and payAfterRecharge flag.
            if (this.outer.payType >= 0) {
                LoadingState.setBuyInfo(outer.payType, buyInfo);
                PageRouter.openPage(shortNumber, null);
            } else {
                Intent intent = new Intent(this.outer.context.getApplicationContext(),
                        SNSControlCenterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("productInfo", buyInfo);
                intent.putExtra("nd_cooOrderSerial", buyInfo.getSerial());
                intent.putExtra("SNSBalanceNoEnoughView_payAfterRecharge", true);
                PageRouter.openIntentPage(this.outer.context, intent, -1, shortNumber);
                return;
            }
        } else if (result != null && !TextUtils.isEmpty(result.getErrDesc())) {
            ToastUtil.show(this.outer.context, result.getErrDesc());
            PlatformFacade.notifyPayResult(this.outer.context, this.outer.listener, -24002, null,
                                     0, false);
        } else {
            PlatformFacade.notifyPayResult(this.outer.context, this.outer.listener, -24002, null,
                                     StringRes.purchaseFailed, false);
        }
    }

    @Override
    public void callback(int returnCode, Object responseData) {
        NdReqPurchaseResultInfo processedData = (NdReqPurchaseResultInfo) responseData;
        this.handleResult(returnCode, processedData);
    }
}
