package com.nd.commplatform.parcel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Pages 1202 and 1302: the pay flow's order (the host's "productInfo") with the platform balance, and a pay
 * button that submits it. The pay flow records a cancel before the page opens; the platform's
 * answer replaces it, and the game hears the result when the screen closes. A paid order closes
 * the screen; an unpaid one stays on the page with the reason.
 */
public class PayOrderContent extends NdFrameInnerContent {
	NdBuyInfo order;
	TextView orderText;
	Button payButton;

	public PayOrderContent(Context context) {
		super(context);
	}

	@Override
	protected void initTitleBar() {
		title = getContext().getString(StringRes.payTitle);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		LinearLayout content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		orderText = new TextView(getContext());
		content.addView(orderText);
		payButton = new Button(getContext());
		payButton.setId(IdRes.payButton);
		payButton.setText(StringRes.paySubmit);
		content.addView(payButton);
		return content;
	}

	@Override
	protected void initContentView(View view) {
		payButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pay();
			}
		});
	}

	/** The order comes with the screen, or, when a page of the screen opened this one, from the pay flow under that page's id. */
	@Override
	protected void onShow(boolean firstShow, int fromId) {
		if (firstShow) {
			order = (NdBuyInfo) PageRouter.getCurrentActivity().getIntent().getParcelableExtra("productInfo");
			if (order == null) {
				order = LoadingState.getBuyInfo(fromId);
			}
			orderText.setText(getContext().getString(StringRes.payOrderFormat, order.getProductName(), order.getCount(),
					order.getProductPrice() * order.getCount(), GlobalSettings.balance));
		}
	}

	void pay() {
		NdCallbackListener listener = new NdCallbackListener() {
			@Override
			public void callback(int code, Object obj) {
				showLoading(false);
				DialogHelper.record(2, code);
				if (code == 0) {
					PageRouter.closeAll();
				} else {
					ToastUtil.show(getContext(), StringRes.payUnpaid);
				}
			}
		};
		addCallback(listener);
		showLoading(true);
		AccountManager.getInstance().payOrder(order, getContext(), listener);
	}
}
