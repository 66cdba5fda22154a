package com.nd.commplatform.parcel;

/**
 * The server's answer about the account's recharge: its state and whether recharging is off.
 */
public class RechargeResult {
	private final int state;
	private final boolean disabled;

	public RechargeResult(int state, boolean disabled) {
		this.state = state;
		this.disabled = disabled;
	}

	public int getState() {
		return state;
	}

	public boolean isDisabled() {
		return disabled;
	}
}
