package com.vellazo.sdk.payment.sms;

/**
 * The SMS channel chosen for the current payment; SdkHelper holds it.
 */
public final class SmsChannelSelector {
}
