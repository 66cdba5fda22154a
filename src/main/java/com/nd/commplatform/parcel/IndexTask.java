/*
 * Builds a SectionIndex for a source array on a new worker thread and posts it, as message 235, to
 * an IndexHandler created with the task, which installs it in the adapter. start cancels any
 * earlier worker first. cancel interrupts the worker, drops the inputs and removes any posted
 * result that has not been handled yet.
 */
package com.nd.commplatform.parcel;

import android.os.Handler;

final class IndexTask {
	private Thread worker;
	
	ValueFormatter keyExtractor;
	Object[] items;
	
	final FriendListAdapter adapter;
	Handler handler;
	
	OnIndexDoneListener listener;
	
	private static final int MSG_INDEX_DONE = 235;
	
	public IndexTask(FriendListAdapter adapter, OnIndexDoneListener listener) {
		this.adapter = adapter;
		handler = new IndexHandler(this);
		this.listener = listener;
	}

	public final synchronized void cancel() {
		if (worker != null && worker.isAlive()) {
			worker.interrupt();
		}
		worker = null;
		items = null;
		keyExtractor = null;
		handler.removeMessages(MSG_INDEX_DONE);
	}

	public void start(final Object[] items, ValueFormatter keyExtractor) {
		cancel();
		
		this.items = items;
		this.keyExtractor = keyExtractor;
		
		worker = new Thread(new Runnable() {
			@Override
			public final void run() {
				SectionIndex indexer = new SectionIndex(IndexTask.this.items, IndexTask.this.keyExtractor);
				indexer.buildKeys();
				indexer.indexAll();
				
				// Sharing cancel's lock means a result is either posted before cancel removes
				// pending messages or is not posted at all.
				synchronized (IndexTask.this) {
					if (!Thread.currentThread().isInterrupted()) {
						handler.sendMessage(handler.obtainMessage(MSG_INDEX_DONE, indexer));
					}
				}
			}
		}
		);
		
		worker.start();
	}
}
