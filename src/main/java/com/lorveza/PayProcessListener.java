/*
 * Reports the outcome of a platform purchase as a short toast on the application context. Code 0
 * shows success, -18003 failure and -18004 cancellation. Any other code shows the failure text
 * followed by the code, so -1 appears as 购买失败-1.
 */
package com.lorveza;

import android.widget.Toast;

import com.nd.commplatform.NdMiscCallbackListener;

// 支付结果响应监听器
final class PayProcessListener implements NdMiscCallbackListener.OnPayProcessListener {
    
    final CardShop shop;

    PayProcessListener(CardShop shop){
        this.shop = shop;
    }

    @Override
    public final void finishPayProcess(int code) {
        if (code == 0) {
            // 取支付成功的响应
            Toast.makeText(KaKa.appContext, "购买成功", Toast.LENGTH_SHORT).show();
        } else if (code == -18003) {
            // 取支付失败的响应
            Toast.makeText(KaKa.appContext, "购买失败", Toast.LENGTH_SHORT).show();
        } else if (code == -18004) {
            // 取支付取消的响应
            Toast.makeText(KaKa.appContext, "取消", Toast.LENGTH_SHORT).show();
        } else {
            // 其它错误
            Toast.makeText(KaKa.appContext, "购买失败" + code, Toast.LENGTH_SHORT).show();
        }
    }
}
