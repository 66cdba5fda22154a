/*
 * Shows one pay record that the list page passed over. onShow takes the MessageBundle held by
 * PageRouter under key 1001, reads its "record" entry, fills six text views from it and then
 * removes the message.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.entry.NdPayRecord;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.text.DecimalFormat;

public class PayRecordDetailContent extends NdFrameInnerContent {
    public PayRecordDetailContent(Context context) {
        super(context);
    }

    protected TextView serialText, timeText;
    protected TextView appNameText, productText;
    protected TextView countText, amountText;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.pay_record_detail, null);
    }

    @Override
    protected void initTitleBar() {
        showTitleBar = true;
        showBackButton = true;
        title = getContext().getString(StringRes.pay_record_detail_title);

        showRightButton = false;

        rightButtonText = null;
        rightButtonListener = null;

        showCloseButton = false;

        scrollable = true;
    }

    @Override
    protected void initContentView(View view) {

        serialText = (TextView) view.findViewById(IdRes.pay_record_serial);
        timeText = (TextView) view.findViewById(IdRes.pay_record_time);
        appNameText = (TextView) view.findViewById(IdRes.pay_record_app_name);
        productText = (TextView) view.findViewById(IdRes.pay_record_product);
        countText = (TextView) view.findViewById(IdRes.pay_record_count);
        amountText = (TextView) view.findViewById(IdRes.pay_record_amount);
    }


    /**
     * Fills the views only for a valid activity with a record present. If there is no new message,
     * the previous texts stay. The count becomes text by string concatenation. The amount is
     * formatted with "0.00", so 12.5 shows as "12.50" and 3 as "3.00".
     */
    @Override
    protected void onShow(boolean validActivity, int requestCode) {
        if (validActivity) {
            MessageBundle message = PageRouter.getMessage(1001);
            if (message != null) {
                NdPayRecord r = (NdPayRecord) message.get("record");
                if (r != null) {
                    DecimalFormat df = new DecimalFormat("0.00");

                    serialText.setText(r.getSerial());
                    timeText.setText(r.getTime());
                    appNameText.setText(r.getAppName());
                    productText.setText(r.getProductName());
                    countText.setText(r.getCount() + "");
                    amountText.setText(df.format(r.getPay91Bean()));

                    // The message is removed only after a record was shown. A bundle without a
                    // record stays in the router.
                    PageRouter.removeMessage(1001);
                }
            }
        }

    }

}
