package com.nd.commplatform.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * A row of the recharge records.
 */
public class NdRechargeListItem extends NdItemLayout {
	public final TextView textView;

	public NdRechargeListItem(Context context) {
		super(context, null);
		textView = text();
	}
}
