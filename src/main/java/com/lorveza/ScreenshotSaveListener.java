/*
 * When external storage is mounted, builds a timestamped file path in the app directory, flags a
 * screenshot as pending and asks the engine Director to save one there. Otherwise the click does
 * nothing.
 */
package com.lorveza;

import android.content.DialogInterface;
import android.os.Environment;
import android.text.format.Time;

import com.wiyun.engine.nodes.Director;

final class ScreenshotSaveListener implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		String SDCardStatus = Environment.getExternalStorageState();
		
		if(SDCardStatus.equals(Environment.MEDIA_MOUNTED))
		{
			MainActivity.shareType = 2;
			MainActivity.screenshotPending = true;
			Time now = new Time();
			now.setToNow();
			// Time.month counts from 0, hence the +1. The fields are not zero-padded and produce
			// year_month_day_hour_minute_second, to which _Screenshots.jpg is appended after
			// appDirectory with no separator added.
			String temp = new StringBuilder(String.valueOf(now.year)).append("_").append(now.month + 1).append("_").append(now.monthDay).append("_").append(now.hour).append("_").append(now.minute).append("_").append(now.second).toString();
			MainActivity.screenshotPath = new StringBuilder(String.valueOf(KaKa.appDirectory)).append(temp).append("_Screenshots.jpg").toString();
			Director.getInstance().makeScreenshot(MainActivity.screenshotPath);
		}
	}
}
