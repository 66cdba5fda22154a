/*
 * Tries three ways in turn to hand a URL to a browser app through Intents, returning true as soon
 * as one activity is started. First, if any activity handles the LOADURL action, an INVOKE intent
 * carries the URL. Next, a package lookup whose version passes isVersionAtLeast against "7.2.2"
 * gets a LOADURL intent with recall_action, the URL and a timestamp. Otherwise the same intent is
 * sent if the package merely exists, and false is returned when none of these apply.
 */
package cn.uc.gamesdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class UcBrowserLauncher {
	public static boolean openUrl(Context context, String url) {
		int ucMobileFound;
		boolean result = true;
		PackageManager packageManager = context.getPackageManager();
		// A non-empty result means at least one installed activity declares this action.
		if (packageManager.queryIntentActivities(new Intent(
				"com.UCMobile.intent.action.LOADURL"), 0).size() > 0)
			ucMobileFound = 1;
		else
			ucMobileFound = 0;

		if (ucMobileFound != 0) {
			Intent invokeIntent = new Intent();
			invokeIntent.setAction("com.UCMobile.intent.action.INVOKE");
			invokeIntent.putExtra("", "UCM_OPENURL");
			invokeIntent.putExtra("openurl", url);
			context.startActivity(invokeIntent);
			return result;
		}
		// A NameNotFoundException marks the version as unsupported and moves on to the next check.
		boolean supportedVersion = true;
		try {
			packageManager.getPackageInfo("", 1);
			String versionName = context.getPackageManager()
					.getPackageInfo("", 0).versionName;

			if (!isVersionAtLeast(versionName, "7.2.2"))
				supportedVersion = false;
		} catch (PackageManager.NameNotFoundException noSuchUCBrowser) {
			noSuchUCBrowser.printStackTrace();
			supportedVersion = false;
		}
		if (supportedVersion) {
			Intent loadUrlIntent = new Intent(
					"com.uc.browser.intent.action.LOADURL");
			loadUrlIntent.putExtra("recall_action", "cn.uc.gamesdk.loginfromuc");
			loadUrlIntent.putExtra("UC_LOADURL", url);
			loadUrlIntent.putExtra("time_stamp", System.currentTimeMillis());
			context.startActivity(loadUrlIntent);
			return result;
		}
		// Repeats the package lookup without a version check. It sends the same intent as the
		// versioned path.
		boolean browserInstalled = false;

		try {
			packageManager.getPackageInfo("", 1);
			browserInstalled = true;
		} catch (PackageManager.NameNotFoundException noSuchBrowser) {
		}
		if (browserInstalled) {
			Intent loadUrlIntent = new Intent(
					"com.uc.browser.intent.action.LOADURL");
			loadUrlIntent.putExtra("recall_action", "cn.uc.gamesdk.loginfromuc");
			loadUrlIntent.putExtra("UC_LOADURL", url);
			loadUrlIntent.putExtra("time_stamp", System.currentTimeMillis());
			context.startActivity(loadUrlIntent);
			return result;
		}

		result = false;
		return result;
	}
	/**
	 * Compares two dot-separated versions part by part.
	 * @param tarVer        The current version of the browser
	 * @param dstVer       The version required by the SDK
	 * @return boolean   true if no part of tarVer is lower; false otherwise or if the part counts differ
	 */
	private static boolean isVersionAtLeast(String tarVer, String dstVer) {
		// Parts are compared one by one, so "7.3.2" vs "7.2.2" gives true, while "7.2" vs "7.2.2"
		// gives false because the part counts differ. A non-numeric part throws
		// NumberFormatException, which is caught and returns false.
		boolean ret = false;
		String sourcePart[] = tarVer.split("\\.");
		String destPart[] = dstVer.split("\\.");

		if (sourcePart.length != destPart.length)
			return ret;
		if(sourcePart.length>0){
           
			try{
				for (int i = 0; i < sourcePart.length; i++)
				{
		            if ((Integer.parseInt(sourcePart[i].trim())<Integer.parseInt(destPart[i].trim()))){
		            	return ret;
		            }
				}
				ret = true;
			}catch (Exception e) {
				return false;
			}
		}

		return ret;
	}
}
