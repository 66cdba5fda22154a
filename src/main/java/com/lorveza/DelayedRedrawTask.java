/*
 * Timer task that passes layer.pendingEvent, read at run time, to handleEvent.
 */
package com.lorveza;

import java.util.TimerTask;

public final class DelayedRedrawTask extends TimerTask {
	final GameLayer layer;

	public DelayedRedrawTask(final GameLayer layer) {
		this.layer = layer;
	}

	@Override
	public final void run() {
		layer.handleEvent(layer.pendingEvent);
	}
}
