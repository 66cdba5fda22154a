/*
 * Builds a payment-method page for PaymentsActivity. It holds a purchase-info header, an
 * online-payment row with the amount and its value, an SMS row described by the first "sms"
 * channel, and a contact footer, separated by one-pixel dividers. The online row's listener starts
 * the activity's SMS flow, and the SMS row's listener starts its order flow. getInstance returns
 * one shared instance, and each buildView2 call builds a new view tree.
 */
package com.vellazo.sdk.payment;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vellazo.sdk.dialog.BaseDialogView;
import com.vellazo.sdk.dialog.SdkHelper;
import com.vellazo.sdk.dialog.SdkUtils;
import com.vellazo.sdk.icon.Channel;
import com.vellazo.sdk.ui.widget.OptionItemView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * The page that lists the available payment methods.
 *
 */
public final class OnlinePaymentPage extends BaseDialogView {

    private static OnlinePaymentPage instance;

    private OnlinePaymentPage() {
    }

    public static synchronized OnlinePaymentPage getInstance() {

        if (instance == null) {
            instance = new OnlinePaymentPage();
        }

        return instance;
    }

    /**
     * payState 0 marks this page, and the jifengquan page's handleActivityResult reloads its list
     * only when payState is 1.
     */
    @Override
    public final View buildView2() {
        ((PaymentsActivity) activity).payState = 0;
        // The root view of this page.
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setBackgroundColor(0xFFffffff);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Gives at least one integer digit and exactly two decimals, so 5.5 prints as 5.50 and 0.3
        // prints as 0.30.
        NumberFormat numberFormat = new DecimalFormat("##0.00");

        // Float division by 10, so an amount of 1234 is shown as 123.40 next to the raw 1234 in
        // the row text.
        float amount = ((PaymentsActivity) activity).paymentInfo.getAmount() / 10f;

        String price = numberFormat.format(amount);

        // The purchase information view.
        PurchaseInfoView infoView = new PurchaseInfoView(Objects.requireNonNull((PaymentsActivity) activity),
                ((PaymentsActivity) activity).getApplicationContext());
        infoView.setVisibility(View.VISIBLE);
        linearLayout.addView(infoView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The payment method name.
        String onlinePayment = "联网支付" + "<br /><small>" + String.format("%d机锋券（价值%s元）",
                ((PaymentsActivity) activity).paymentInfo.getAmount(),
                price)
                + "</small>"
                + "<br/>"
                + "<small><small><font color='#999999'>支持支付宝,手机充值卡,机锋券等</color></small></small>";

        // The indicator for the payment method.
        Drawable drawable = SdkHelper.loadDrawable("more.png");
        // The text is parsed as HTML: the break tags split it into three lines, and the nested
        // small tags shrink the second and third lines.
        OptionItemView onlinePaymentView = new OptionItemView(activity, 0);
        onlinePaymentView.setTextColor(0xFF323232);
        onlinePaymentView.setText(Html.fromHtml(onlinePayment));
        onlinePaymentView.setPadding(20, 0, 0, 0);
        // The same "more.png" drawable goes at the right end of both rows.
        onlinePaymentView.setCompoundDrawablesWithIntrinsicBounds(
                null, null, drawable, null);
        onlinePaymentView.setOnClickListener(new OnlinePaymentClickListener(this));

        // The section to list SMS payment methods.
        Channel smsChannel = null;
        // Finds the first channel keyed "sms" among the pay method's channels, and its
        // description, read as HTML, becomes the SMS row's text.
        List<Channel> channels = SdkUtils.getPayChannels(activity,
                ((PaymentsActivity) activity).paymentInfo.getPayMethod());
        Iterator<Channel> iterator = channels.iterator();
        while (iterator.hasNext()) {
            Channel channelItem = iterator.next();
            if ("sms".equals(channelItem.getKey())) {
                smsChannel = channelItem;
                break;
            }
        }
        OptionItemView smsItemView = new OptionItemView(activity, 1);
        smsItemView.setTextColor(0xFF323232);
        smsItemView.setText(Html.fromHtml(smsChannel.getDescription()));
        smsItemView.setPadding(20, 0, 0, 0);
        smsItemView.setCompoundDrawablesWithIntrinsicBounds(
                null, null, drawable, null);

        // This row starts the order flow, while the online row above starts the SMS flow.
        smsItemView.setOnClickListener(new SmsPaymentClickListener(this));

        // adding content
        ImageView contentDivider1 = new ImageView(activity);
        // One-pixel black dividers go above the online row, between the two rows, and above the
        // contact footer.
        contentDivider1.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
        contentDivider1.setBackgroundColor(0xff000000);
        linearLayout.addView(contentDivider1);

        linearLayout.addView(onlinePaymentView);

        ImageView contentDivider2 = new ImageView(activity);
        contentDivider2.setLayoutParams(new ViewGroup.LayoutParams(
               ViewGroup.LayoutParams.MATCH_PARENT, 1));
        contentDivider2.setBackgroundColor(0xff000000);
        linearLayout.addView(contentDivider2);
        linearLayout.addView(smsItemView);
        // adding divider to content 2
        ImageView contentDivider3 = new ImageView(activity);
        contentDivider3.setLayoutParams(new ViewGroup.LayoutParams(
               ViewGroup.LayoutParams.MATCH_PARENT, 1));
        contentDivider3.setBackgroundColor(0xff000000);
        linearLayout.addView(contentDivider3);
        linearLayout.addView(SdkHelper.createServiceContactView(activity));
        return linearLayout;
    }


}
