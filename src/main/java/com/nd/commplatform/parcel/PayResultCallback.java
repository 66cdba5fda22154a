/*
 * Builds an NdPayResultInfo for one order serial from a pay-order query and passes it to the
 * wrapped listener with the original return code. The serial is always set. The goods fields are
 * copied only when the query succeeded with data.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPayResultInfo;

final class PayResultCallback extends NdCallbackListener {
    final PlatformFacade manager;
    final String orderSerial;
    final NdCallbackListener listener;

    PayResultCallback(PlatformFacade manager, String cooOrderSerial, NdCallbackListener ndCallback) {
        super();
        this.manager = manager;
        this.orderSerial = cooOrderSerial;
        this.listener = ndCallback;
    }

    public void handlePayResult(int returnCode, PayOrderResult payOrderResult) {
        NdPayResultInfo result = new NdPayResultInfo();
        result.setOrderSerial(orderSerial);
        // A failed call or a missing result still produces a result object marked unsuccessful, so
        // the listener receives one on every path.
        if (returnCode != 0 || payOrderResult == null) {
            result.setSuccess(false);
            listener.callback(returnCode, result);
        } else {
            result.setGoodsCount(payOrderResult.getGoodsCount());
            result.setGoodsId(payOrderResult.getGoodsId());
            result.setGoodsName(payOrderResult.getGoodsName());
            result.setPayDescription(payOrderResult.getPayDescription());
            // Success is true only for order status 3, 11 or 21. For example, status 21 gives
            // setSuccess(true) and status 0 gives false.
            switch (payOrderResult.getStatus()) {
                case 3:
                case 11:
                case 21:
                    result.setSuccess(true);
                    listener.callback(returnCode, result);
                    break;

                default:
                    result.setSuccess(false);
                    listener.callback(returnCode, result);
                    break;
            }
        }
    }

    @Override
    public void callback(int returnCode, Object responseData) {
        handlePayResult(returnCode, (PayOrderResult) responseData);
    }
}
