/*
 * Builds a placeholder shown while loading: a vertical, centred layout whose first child is a
 * centred row holding an indeterminate spinner and a status text, followed by a retry button. The
 * constructor only stores references. build must be called to create the children, and it returns
 * this so the call can be chained. The children are public fields and stay null until build runs.
 */
package com.vellazo.sdk.charge;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载时显示的临时界面。
 */
public final class LoadingView extends LinearLayout {
	public LinearLayout contentRow;
	/**
	 * 进度圈。
	 */
	public ProgressBar progressBar;
	/**
	 * 载入状态文字。
	 */
	public TextView statusText;
	/**
	 * 重新连接按钮。
	 */
	public Button retryButton;
	final ChargeActivity activity;
	public Context context;

	public LoadingView(ChargeActivity activity, Context context) {
		super(context);
		this.activity = activity;

		this.context = context;
	}

	/**
	 * 把进度条和文字放在水平布局里，作为主视图的第一个元素 目的是让进度条和文字在布局里水平和垂直都居中
	 */
	public final LoadingView build() {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);

		contentRow = new LinearLayout(context);
		contentRow.setGravity(Gravity.CENTER);

		progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(true);
		// The spinner is fixed at 18 by 18 pixels, with a 3-pixel gap before the text.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(18, 18);
		params.rightMargin = 3;
		contentRow.addView(progressBar, params);

		statusText = new TextView(context);
		statusText.setTextColor(0xff323232);
		contentRow.addView(statusText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		retryButton = new Button(context);
		retryButton.setText("重新连接");
		// The row spans the full width so its centre gravity centres the spinner and text
		// horizontally.
		addView(contentRow, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		addView(retryButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		return this;
	}
}
