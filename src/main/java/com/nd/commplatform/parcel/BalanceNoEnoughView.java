package com.nd.commplatform.parcel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Page 1114: the order costs more than the platform balance. It says so above the order; paying
 * anyway is answered by the platform (unpaid while the balance is short).
 */
public class BalanceNoEnoughView extends PayOrderContent {

	public BalanceNoEnoughView(Context context) {
		super(context);
	}

	@Override
	protected void initContentView(View view) {
		super.initContentView(view);
		TextView notice = new TextView(getContext());
		notice.setText(StringRes.payBalanceLow);
		((android.view.ViewGroup) view).addView(notice, 0);
	}
}
