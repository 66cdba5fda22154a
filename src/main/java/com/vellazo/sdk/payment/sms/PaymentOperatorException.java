package com.vellazo.sdk.payment.sms;

/**
 * The phone or its operator can't send the payment SMS; the message says why.
 */
public final class PaymentOperatorException extends Exception {

	public PaymentOperatorException(String message) {
		super(message);
	}
}
