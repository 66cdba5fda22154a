package com.lorveza;

import android.os.Message;

import java.util.TimerTask;

// Timer task that posts a message with the pending code to the UI handler
public final class MessageSendTask extends TimerTask {
	final KaKa scene;

	public MessageSendTask(KaKa localKa) {
		this.scene = localKa;
	}

	/**
	 * Reads KaKa.pendingCode when the task fires, not when it was scheduled. The message is
	 * delivered on handler's thread.
	 */
	@Override
	public final void run() {
		Message msg = new Message();

		msg.what = KaKa.pendingCode;
		scene.handler.sendMessage(msg);
	}
}
