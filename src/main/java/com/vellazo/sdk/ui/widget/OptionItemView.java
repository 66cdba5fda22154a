/*
 * A list row text view with a density-dependent minimum height and a background that alternates by
 * index and highlights while pressed.
 */
package com.vellazo.sdk.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.vellazo.sdk.dialog.SdkHelper;

public final class OptionItemView extends TextView {
	public OptionItemView(Context context, int index) {
		super(context);
		if (SdkHelper.isHighDensity()) {
			setMinHeight(80);
		} else {
			setMinHeight(53);
		}
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(6, 0, 0, 0);
		setTextAppearance(context, android.R.style.TextAppearance_Large_Inverse);
		// Alternating row colors, highlighted while pressed
		StateListDrawable bg = new StateListDrawable();
		// StateListDrawable uses the first state that matches, so the pressed entry must come
		// before the plain enabled one or it would never show. Even indices (0, 2, …) get the
		// tinted colour and odd ones white.
		bg.addState(PRESSED_ENABLED_STATE_SET, new ColorDrawable(0xffffb400));
		if (1 != index % 2) {
			bg.addState(ENABLED_STATE_SET, new ColorDrawable(0xfff0fafa));
		} else {
			bg.addState(ENABLED_STATE_SET, new ColorDrawable(0xffffffff));
		}
		setBackgroundDrawable(bg);
	}
}
