package com.nd.commplatform.entry;

/**
 * The user's balance in one currency.
 */
public class NdVirtualCurrencyBalance {

	public NdVirtualCurrency currency;

	public double balance;

	public NdVirtualCurrency getCurrency() {
		return currency;
	}

	public void setCurrency(NdVirtualCurrency currency) {
		this.currency = currency;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}
}
