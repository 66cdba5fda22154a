package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * What a list shows while it has no rows: a progress bar while loading (state 0), else a
 * message.
 */
public class NdListBlankView extends LinearLayout {
	/** The list is loading. */
	public static final int STATE_LOADING = 0;

	private final ProgressBar progressBar;
	private final TextView messageView;

	public NdListBlankView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		messageView = new TextView(context);
		addView(progressBar);
		addView(messageView);
		setState(STATE_LOADING);
	}

	public void setState(int state) {
		progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		messageView.setVisibility(state == STATE_LOADING ? View.GONE : View.VISIBLE);
	}

	/** Shows the message in place of the progress bar. */
	public void setMessage(int textId) {
		messageView.setText(textId);
		setState(-1);
	}

	public void setMessageColor(int colorId) {
		messageView.setTextColor(getResources().getColor(colorId));
	}

	/** 0 leaves the background as it is. */
	public void setBackgroundColorRes(int colorId) {
		if (colorId != 0) {
			setBackgroundColor(getResources().getColor(colorId));
		}
	}
}
