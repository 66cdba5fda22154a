package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A leaderboard row: rank, avatar, name and score text.
 */
public class NdLeaderBoardListItem extends NdItemLayout {
	public final TextView rankView;
	public final ImageView avatarView;
	public final TextView nameView;
	public final TextView descView;

	public NdLeaderBoardListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		rankView = text();
		avatarView = image();
		nameView = text();
		descView = text();
	}
}
