/*
 * Runs on the thread whose looper was current when IndexTask built it; only message 235, the value
 * IndexTask sends when indexing is done, is acted on.
 */
package com.nd.commplatform.parcel;

import android.os.Handler;
import android.os.Message;

final class IndexHandler extends Handler {
	final IndexTask owner;
	
	IndexHandler(IndexTask owner) {
		this.owner = owner;
	}
	
	/*将建好的索引交给adapter，然后通知监听者*/
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what != 235) {
			return;
		}
		
		owner.adapter.indexer = (SectionIndex) msg.obj;
		
		if (owner.listener != null) {
			owner.listener.onIndexDone();
		}
	}
}
