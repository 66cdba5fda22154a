package com.lorveza;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.GameServer;

/** The game screens' tests: the stand-in on free loopback ports, a fresh start's state, and a player registered through KaKa. */
final class CardScreens {
	final GameServer server = new GameServer();

	CardScreens() throws Exception {
		int[] ports = server.start(0, 0);
		System.setProperty("kaka.server.port", String.valueOf(ports[0]));
		System.setProperty("kaka.http.base", "http://127.0.0.1:" + ports[1] + "/");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		RuntimeEnvironment.getApplication().getSharedPreferences("player_info", 0).edit().putBoolean("first", false).commit();
		KaKa.accountId = 0;
		KaKa.outputStream = null;
		// as at a fresh start: no login or register click of an earlier test still locked, no request's timeout running
		KaKa.loginClickLocked = false;
		KaKa.timer.cancel();
		KaKa.transitionLocked = false;
	}

	void stop() {
		disconnect();
		server.stop();
		System.clearProperty("kaka.server.port");
		System.clearProperty("kaka.http.base");
	}

	/** Ends the game's connection, as the process's end would, so that the stand-in's stop is no lost connection that a later test sees. */
	static void disconnect() {
		if (KaKa.netClient != null) {
			KaKa.netClient.shutdown();
		}
	}

	/** Starts the game, registers the account and waits for the hall's Intent. */
	void register(String account) {
		Robolectric.buildActivity(KaKa.class).setup();
		idle(2000);
		// connected: the login dialog shows
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.login_register) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.login_register).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.register_account)).setText(account);
		((EditText) dialog.findViewById(R.id.register_password)).setText("secret1");
		dialog.findViewById(R.id.register_submit).performClick();
		waitFor(() -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return next != null && "com.lorveza.MainActivity".equals(next.getComponent().getClassName());
		});
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// the hall's music, which nothing in KaKa creates yet
		KaKa.bgMusic = new MediaPlayer();
		try {
			KaKa.bgMusic.setDataSource("bgm");
			KaKa.bgMusic.prepare();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The start command again: the login screen, the saved account, the hall. */
	void login(String account) {
		KaKa.outputStream = null;
		Robolectric.buildActivity(KaKa.class, new Intent().putExtra("mKaKaStates", 1)).setup();
		waitFor(() -> KaKa.outputStream != null);
		Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.login_account)).setText(account);
		((EditText) login.findViewById(R.id.login_password)).setText("secret1");
		login.findViewById(R.id.login_submit).performClick();
		nextActivity(MainActivity.class);
	}

	/** Waits for the screen that the program starts next. */
	static Intent nextActivity(Class<?> screen) {
		waitFor(() -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return next != null && screen.getName().equals(next.getComponent().getClassName());
		});
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** A finger's quick drag to the right across a list at y, as a swipe over a row. */
	static void swipeRight(View list, float y) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 5; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, 20 + 60 * i, y, 0));
		}
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the main looper until the network and wait threads have brought the condition about. */
	static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			idle(100);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue(condition.getAsBoolean());
	}
}
