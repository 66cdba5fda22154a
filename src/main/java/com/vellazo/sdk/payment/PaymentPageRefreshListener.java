/*
 * Callback that JifengquanPaymentPage.buildView2 hands to LoginTask, and its completion reloads
 * the page's channel list through loadProductList.
 */
package com.vellazo.sdk.payment;

import com.vellazo.sdk.http.task.ActivityCallback;

final class PaymentPageRefreshListener implements ActivityCallback {

    final JifengquanPaymentPage page;

    PaymentPageRefreshListener(JifengquanPaymentPage page) {
        this.page = page;
    }

    @Override
    public final void onComplete() {
        page.loadProductList();
    }
}
