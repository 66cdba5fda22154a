/*
 * Shows a waiting popup, stores 25 in pendingStatus and schedules an ActivityTickTask one second
 * later. It then closes the twitter dialog and clears it.
 */
package com.lorveza;

import android.view.View;

final class WeiboShareClickListener implements View.OnClickListener
{
	final MainActivity activity;
	WeiboShareClickListener(MainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) 
	{
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "正在发微博，请稍候...");
		MainActivity.pendingStatus = 25;
		MainActivity.taskTimer.schedule(new ActivityTickTask(activity), 1000);
		activity.twitterDialog.dismiss();
		
		MainActivity.clearTwitterDialog(activity);
	}
}
