package com.nd.commplatform.parcel;

/**
 * The server's answer to a phone binding request: the value handed to the caller.
 */
public class BalanceResult {
	private final Object value;

	public BalanceResult(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
