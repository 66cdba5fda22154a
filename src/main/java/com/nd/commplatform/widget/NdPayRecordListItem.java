package com.nd.commplatform.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * A row of the consume records.
 */
public class NdPayRecordListItem extends NdItemLayout {
	public final TextView textView;

	public NdPayRecordListItem(Context context) {
		super(context, null);
		textView = text();
	}
}
