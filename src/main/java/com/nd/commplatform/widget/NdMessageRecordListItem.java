package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A message of a chat: when it was sent and what it says.
 */
public class NdMessageRecordListItem extends NdItemLayout {
	public final TextView timeView;
	public final TextView contentView;

	public NdMessageRecordListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		timeView = text();
		contentView = text();
	}
}
