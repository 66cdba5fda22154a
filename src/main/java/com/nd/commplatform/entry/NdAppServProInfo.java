package com.nd.commplatform.entry;

/**
 * Who provides the application.
 */
public class NdAppServProInfo {

	public String merchant;

	public String getMerchant() {
		return merchant;
	}
}
