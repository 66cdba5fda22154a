package com.nd.commplatform.parcel;

/**
 * Checks an account name: 4 to 20 letters, digits or underscores.
 */
public final class InputValidator {
	private InputValidator() {
	}

	/** 0 for a good name, -1 otherwise. */
	public static int validateAccount(String account) {
		return account != null && account.matches("[A-Za-z0-9_]{4,20}") ? 0 : -1;
	}
}
