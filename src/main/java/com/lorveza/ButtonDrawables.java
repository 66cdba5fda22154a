/*
 * Builds StateListDrawable backgrounds for buttons from bitmaps. Pressed and focused states show
 * the pressed image, and enabled shows the normal one. The last entry, EMPTY_STATE_SET, matches
 * any state and serves as the fallback. In the second factory that fallback is the disabled image.
 */
package com.lorveza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public final class ButtonDrawables extends View {
	/**
	 * The private constructor means the class is used only through its static factories.
	 */
	private ButtonDrawables(Context context) {
		super(context);
	}
	
	public static StateListDrawable makeButtonDrawable(Bitmap normal, Bitmap pressed) {
		StateListDrawable stateListDrawable = new StateListDrawable();
		
		// StateListDrawable picks the first entry that matches, so pressed and focused entries
		// must come before the broader ENABLED_STATE_SET.
		stateListDrawable.addState(View.PRESSED_ENABLED_STATE_SET, KaKa.toDrawable(pressed));
		stateListDrawable.addState(View.ENABLED_FOCUSED_STATE_SET, KaKa.toDrawable(pressed));
		stateListDrawable.addState(View.ENABLED_STATE_SET, KaKa.toDrawable(normal));
		stateListDrawable.addState(View.FOCUSED_STATE_SET, KaKa.toDrawable(pressed));
		stateListDrawable.addState(View.EMPTY_STATE_SET, KaKa.toDrawable(normal)); 
		
		return stateListDrawable;
	}
	
	public static StateListDrawable makeButtonDrawableWithDisabled(Bitmap normal, Bitmap pressed, Bitmap disabled) {
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(
				View.PRESSED_ENABLED_STATE_SET,
				KaKa.toDrawable(pressed));
		stateListDrawable.addState(
				View.ENABLED_FOCUSED_STATE_SET,
				KaKa.toDrawable(pressed));
		stateListDrawable.addState(
				View.ENABLED_STATE_SET,
				KaKa.toDrawable(normal));
		stateListDrawable.addState(
				View.FOCUSED_STATE_SET,
				KaKa.toDrawable(pressed));
		stateListDrawable.addState(
				View.EMPTY_STATE_SET,
				KaKa.toDrawable(disabled)); 
		return stateListDrawable;
	}
}
