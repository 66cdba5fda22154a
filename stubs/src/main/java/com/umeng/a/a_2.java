// Stand-in for the Umeng analytics SDK's session calls (a: pause, b: resume), reporting nothing.
package com.umeng.a;

import android.content.Context;

public class a_2 {
	public static void a(Context context) {
	}

	public static void b(Context context) {
	}
}
