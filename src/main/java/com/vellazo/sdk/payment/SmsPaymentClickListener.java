/*
 * Click handler for the SMS row of OnlinePaymentPage, which starts the order flow of the page's
 * activity.
 */
package com.vellazo.sdk.payment;

import android.view.View;

final class SmsPaymentClickListener implements View.OnClickListener {

    final OnlinePaymentPage page;

    SmsPaymentClickListener(OnlinePaymentPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(final View v) {
        ((PaymentsActivity) this.page.activity).startOrderFlow();
    }
}
