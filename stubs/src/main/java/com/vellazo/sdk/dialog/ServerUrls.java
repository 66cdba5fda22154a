/*
 * Stand-in for the vendor server's settings: only the input limits that the charge screen reads.
 */
package com.vellazo.sdk.dialog;

public final class ServerUrls {

	/** digits of a G-coin exchange, in 机锋券 */
	public static final int MAX_G_INPUT_LENGTH = 4;

	/** digits of an Alipay charge, in yuan */
	public static final int MAX_ALIPAY_INPUT_LENGTH = 4;
}
