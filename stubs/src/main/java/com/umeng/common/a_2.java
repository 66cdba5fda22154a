// Stand-in for the Umeng SDK's log call (tag, message), writing to the Android log.
package com.umeng.common;

import android.util.Log;

public class a_2 {
	public static void d(String tag, String message) {
		Log.d(tag, message);
	}
}
