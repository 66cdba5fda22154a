package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The last row of a paged list: while more rows are on their way it shows a progress bar and
 * "Loading"; otherwise "More", which the list loads on click.
 */
public class NdListViewFooter extends LinearLayout {
	private final ProgressBar progressBar;
	private final TextView textView;

	public NdListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		textView = new TextView(context);
		addView(progressBar);
		addView(textView);
		setLoading(false);
	}

	public void setLoading(boolean loading) {
		progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
		textView.setText(loading ? "Loading" : "More");
	}
}
