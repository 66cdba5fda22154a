package com.nd.commplatform.parcel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account whose session the device keeps between runs.
 */
public final class SessionStore {
	private static final String PREFS = "nd_session";

	private SessionStore() {
	}

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static boolean hasSession(Context ctx) {
		return getLastAccount(ctx) != null;
	}

	public static String getLastAccount(Context ctx) {
		return prefs(ctx).getString("account", null);
	}

	/** Keeps the logged-in account's session, or forgets it when nobody is logged in. */
	public static void saveSession(Context ctx) {
		String account = AccountManager.getInstance().getAccountName();
		if (account == null) {
			clearSession(ctx);
		} else {
			prefs(ctx).edit().putString("account", account).commit();
		}
	}

	public static void clearSession(Context ctx) {
		prefs(ctx).edit().remove("account").commit();
	}
}
