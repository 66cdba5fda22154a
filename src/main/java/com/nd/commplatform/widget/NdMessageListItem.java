package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorveza.R;

/**
 * A message row: the sender's icon, a title, the name, the text and the unread flag.
 */
public class NdMessageListItem extends NdItemLayout {
	public final ImageView iconView;
	public final TextView titleView;
	public final TextView nameView;
	public final TextView subtitleView;
	public final ImageView flagView;

	public NdMessageListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		iconView = image();
		titleView = text();
		nameView = text();
		subtitleView = text();
		flagView = image();
		flagView.setImageResource(R.drawable.nd_unread_flag);
	}
}
