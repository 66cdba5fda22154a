/*
 * Click handler for the online-payment row of OnlinePaymentPage, which starts the SMS flow of the
 * page's activity.
 */
package com.vellazo.sdk.payment;

import android.view.View;

final class OnlinePaymentClickListener implements View.OnClickListener {

    final OnlinePaymentPage page;

    OnlinePaymentClickListener(final OnlinePaymentPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(final View v) {
        ((PaymentsActivity) this.page.activity).startSmsFlow();
    }
}
