package com.lorveza;

/**
 * Starts itself in its constructor, so publishQQWeibo runs on a new thread.
 */
final class BackgroundTaskThread extends Thread
{
	final MainActivity activity;
	BackgroundTaskThread(MainActivity activity)
	{
		this.activity = activity;
		setPriority(Thread.NORM_PRIORITY);
		start();
	}
	@Override
	public final void run() 
	{
		MainActivity.publishQQWeibo(activity);
	}
}
