/*
 * Background loop that asks the SidManager to refresh the sid once a minute, with no end.
 * refreshSid decides whether a request is needed.
 */
package cn.uc.gamesdk.handler;

import android.content.Context;

class RefreshTask implements Runnable {
	final SidManager owner;
	final Context context;
	
	RefreshTask(SidManager owner, Context context) {
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public void run() {
		while (true) {
			owner.refreshSid(context);
			try {
				Thread.sleep(60*1000);
			} catch (InterruptedException e) {
			}
		}
	}
}
