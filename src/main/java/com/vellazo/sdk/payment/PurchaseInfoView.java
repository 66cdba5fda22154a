package com.vellazo.sdk.payment;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellazo.sdk.dialog.SdkHelper;

/**
 * The purchase summary panel: a title bar, a notice, the item name, a hidden amount line and a
 * clickable hint.
 */
public final class PurchaseInfoView extends LinearLayout {
    final PaymentsActivity owner;
    private Context context;
    public TextView amountView;

    public PurchaseInfoView(PaymentsActivity activity,
                            Context context) {
        super(context);
        this.owner = activity;
        this.context = context;
        // 设置页面总体布局 - 线型布局，垂直排列
        setOrientation(VERTICAL);

        // 创建标题： 购买内容
        View title = SdkHelper.createTitleBar(this.context, "购买内容");
        this.addView(title);

        // default parameter
        LayoutParams foLP = new LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 创建用户提示信息控件
        TextView topSpaceView = new TextView(context);
        topSpaceView.setTextSize(16);
        topSpaceView.setTextColor(-13487566);
        topSpaceView.setPadding(10, 10, 0, 10);
        topSpaceView.setText("尊敬的用户，该内容需要购买，请阅读以下信息，确认您将购买的内容无误。");
        this.addView(topSpaceView, foLP);

        // 需要购买的项目
        TextView buyingItemView = new TextView(context);
        buyingItemView.setTextSize(16);
        buyingItemView.setPadding(20, 0, 20, 0);
        // The item name is read once, here. Later changes to paymentInfo do not update this text.
        buyingItemView.setText(String.format("所购内容 : %s",
                activity.paymentInfo.getItemName()));
        buyingItemView.setTextColor(-13487566);
        this.addView(buyingItemView, foLP);

        // 支付金额，初始隐藏
        amountView = new TextView(context);
        amountView.setTextSize(16);
        amountView.setPadding(20, 0, 0, 0);
        // The amount is read only at construction, so a later setAmount does not refresh this
        // line.
        amountView.setText(String.format("支付数额 : %d机锋券",
                activity.paymentInfo.getAmount()));
        amountView.setTextColor(-13487566);
        amountView.setVisibility(View.GONE);
        this.addView(amountView, foLP);

        // 关于机锋券的信息
        TextView hintView = new TextView(context);
        hintView.setTextSize(16);
        hintView.setPadding(20, 0, 0, 20);
        hintView.setFocusable(true);
        hintView.setClickable(true);
        hintView.setLinkTextColor(-24576);
        // The link markup only styles the text. The click is handled by HintClickListener, which
        // shows dialog 2.
        hintView.setText(Html.fromHtml("<u><a href='http://a'>什么是机锋券?</a></u>"));
        hintView.setOnClickListener(new HintClickListener(this));
        this.addView(hintView, foLP);
    }
}
