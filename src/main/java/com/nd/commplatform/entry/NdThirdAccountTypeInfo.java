package com.nd.commplatform.entry;

/**
 * An account of another platform bound to the user's account.
 */
public class NdThirdAccountTypeInfo {

	public int accountType;

	public String accountName;

	public boolean validated;

	public NdThirdAccountTypeInfo() {
	}

	public NdThirdAccountTypeInfo(int accountType, String accountName, boolean validated) {
		this.accountType = accountType;
		this.accountName = accountName;
		this.validated = validated;
	}

	public int getAccountType() {
		return accountType;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public boolean isValidated() {
		return validated;
	}

	public void setValidated(boolean validated) {
		this.validated = validated;
	}
}
