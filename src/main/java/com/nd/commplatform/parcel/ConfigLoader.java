package com.nd.commplatform.parcel;

import android.content.Context;

/**
 * Whether the platform runs in debug mode (a debugUrl.xml was found), and the context it was set
 * up with.
 */
public final class ConfigLoader {
	private static ConfigLoader instance;
	private static Context context;
	private static boolean debug;

	private ConfigLoader() {
	}

	public static synchronized ConfigLoader getInstance() {
		if (instance == null) {
			instance = new ConfigLoader();
		}
		return instance;
	}

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static void setDebug(boolean on) {
		debug = on;
	}

	public static boolean isDebug() {
		return debug;
	}
}
