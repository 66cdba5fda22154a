// Stand-in for the Umeng analytics SDK: the calls the game makes, reporting nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
