/*
 * Timer task that posts one message to interactive.handler on each run, with what read from
 * interactive.initState at run time rather than at construction.
 */
package com.lorveza;

import android.os.Message;

import java.util.TimerTask;

// 定时任务：向 Interactive 的消息队列发送消息
public final class MessageTimerTask extends TimerTask
{
	final Interactive interactive;
	
	public MessageTimerTask(Interactive context) {
		super();
		this.interactive = context;
	}
	
	@Override
	public final void run() {
		Message message = new Message();
		message.what = interactive.initState;
		interactive.handler.sendMessage(message);
	}
}
