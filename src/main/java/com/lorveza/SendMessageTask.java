/*
 * A timer task that posts a message to the task's handler each time it fires. The message's what
 * is task.loadStage read at that moment, so stage changes between firings are picked up.
 */
package com.lorveza;

import android.os.Message;

import java.util.TimerTask;

public final class SendMessageTask extends TimerTask {
	final Task task;

	public SendMessageTask(final Task task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Message m = new Message();
		m.what = this.task.loadStage;
		this.task.handler.sendMessage(m);
	}

}
