/*
 * Timer task that posts the owner's initState as the message code to its handler, so the handler's
 * thread does the work for that state.
 */
package com.lorveza;

import android.os.Message;

import java.util.TimerTask;

public final class RefreshTask extends TimerTask{

	final CardGroupSecondary owner;
	
	public RefreshTask(CardGroupSecondary cardGroupSecondary) {
		owner = cardGroupSecondary;
	}

	@Override
	public final void run() {
		Message message = new Message();
		// initState is read when the task runs, not when it is scheduled.
		message.what=owner.initState;
		owner.messageHandler.sendMessage(message);
	}

}
