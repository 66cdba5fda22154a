/*
 * Stand-in for the watcher of the SMS inbox that waits for the operator's confirmation SMS. SMS
 * billing is not rebuilt and answers unpaid, so no confirmation arrives and a change is ignored.
 */
package com.vellazo.sdk.payment;

import android.database.ContentObserver;
import android.os.Handler;

final class SmsInboxObserver extends ContentObserver {

	final OrderController owner;

	SmsInboxObserver(OrderController owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}
}
