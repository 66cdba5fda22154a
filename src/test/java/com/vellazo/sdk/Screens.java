package com.vellazo.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vellazo.sdk.account.LoginActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What the tests of the SDK's screens share: finding views, waiting for replies, logging in. */
public final class Screens {

	/** Runs the main thread's queue until the condition holds (at most 5 s, for worker threads). */
	public static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (!condition.getAsBoolean() && System.currentTimeMillis() < end && sleep());
	}

	private static boolean sleep() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
		}
		return true;
	}

	/** The first view whose text is the given text. */
	public static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static View withText(Activity activity, String text) {
		return withText(activity.getWindow().getDecorView(), text);
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Signs up on the login screen's register panel, which also logs in, and returns that screen. */
	public static LoginActivity signUp(String username) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		withText(activity, "还没有机锋帐号？\n立即创建").performClick();
		type(activity, 2, username);
		type(activity, 4, "secret");
		type(activity, 9, username + "@example.com");
		withText(activity, "提交").performClick();
		idleUntil(activity::isFinishing);
		return activity;
	}

	/** Logs in on the login screen, as the SDK's screens start it, and returns that screen. */
	public static LoginActivity logIn(String username, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, 3, username);
		type(login, 4, password);
		withText(login, "确定").performClick();
		idleUntil(login::isFinishing);
		return login;
	}
}
