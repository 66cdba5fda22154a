package com.vellazo.sdk.charge;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Lets only digits into the card number and password fields.
 */
final class SortButtonClickListener extends NumberKeyListener {

	private static final char[] DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

	final ChargeFormPanel panel;

	SortButtonClickListener(ChargeFormPanel panel) {
		this.panel = panel;
	}

	@Override
	protected final char[] getAcceptedChars() {
		return DIGITS;
	}

	@Override
	public final int getInputType() {
		return InputType.TYPE_CLASS_NUMBER;
	}
}
