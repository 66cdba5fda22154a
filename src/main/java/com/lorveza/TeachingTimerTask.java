/*
 * A timer task that calls Teaching.sendHandlerMessage with this Teaching's delay value each time
 * it fires.
 */
package com.lorveza;

import java.util.TimerTask;

public final class TeachingTimerTask extends TimerTask {
	final Teaching teaching;

	public TeachingTimerTask(final Teaching teaching) {
		this.teaching = teaching;
	}

	@Override
	public void run() {
		Teaching.sendHandlerMessage(teaching.delay);
	}
}
