/*
 * UC SDK callback whose body is empty, so every result code and message passed to it is dropped.
 */
package com.lorveza;

import cn.uc.gamesdk.UCCallbackListener;

final class UcCallbackNoOpListener implements UCCallbackListener
{
	@SuppressWarnings("unused")
	final MainActivity activity;
	UcCallbackNoOpListener(MainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void callback(int code, Object msg)
	{
		
	}
}
