package com.nd.commplatform.uap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The head of a feed entry's page: its title and the description under it.
 */
public class NdActivityDescriptionExtView extends LinearLayout {
	private final TextView titleText;
	public final TextView descriptionText;

	public NdActivityDescriptionExtView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		titleText = new TextView(context);
		descriptionText = new TextView(context);
		addView(titleText);
		addView(descriptionText);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}
}
