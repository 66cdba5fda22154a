package com.nd.commplatform.uap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.widget.NdItemLayout;

/**
 * A user named in a feed entry: avatar, name and signature.
 */
public class NdActivityUserView extends NdItemLayout {
	public final ImageView avatarView;
	public final TextView nameView;
	public final TextView subtitleView;

	public NdActivityUserView(Context context, AttributeSet attrs) {
		super(context, attrs);
		avatarView = image();
		nameView = text();
		subtitleView = text();
	}
}
