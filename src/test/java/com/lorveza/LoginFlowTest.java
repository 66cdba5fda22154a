package com.lorveza;

import static com.lorveza.CardScreens.idle;
import static com.lorveza.CardScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.GameServer;

/** Register, log in and reach the hall against the game-server stand-in on free loopback ports. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
	private final GameServer server = new GameServer();
	private int[] ports;

	@Before
	public void startServer() throws Exception {
		ports = server.start(0, 0);
		System.setProperty("kaka.server.port", String.valueOf(ports[0]));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		RuntimeEnvironment.getApplication().getSharedPreferences("player_info", 0).edit().putBoolean("first", false).commit();
		KaKa.accountId = 0;
		KaKa.outputStream = null;
		KaKa.loginClickLocked = false;
		KaKa.transitionLocked = false;
	}

	@After
	public void stopServer() {
		CardScreens.disconnect();
		server.stop();
		System.clearProperty("kaka.server.port");
		KaKa.loginClickLocked = false;
	}

	@Test
	public void newAccountRegistersAndOpensTheHallThenAWrongPasswordIsRefused() {
		register("tester", "secret1");
		assertEquals("tester", KaKa.playerData.name);
		assertEquals(1, KaKa.playerData.level);
		assertEquals(100, KaKa.playerData.gold);

		// logging in again, as after an account change, with a wrong password
		KaKa.outputStream = null;
		Robolectric.buildActivity(KaKa.class, new Intent().putExtra("mKaKaStates", 1)).setup();
		waitFor(() -> KaKa.outputStream != null);
		Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.login_account)).setText("tester");
		((EditText) login.findViewById(R.id.login_password)).setText("wrong12");
		ShadowAlertDialog.reset();
		login.findViewById(R.id.login_submit).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aLostConnectionShowsTheDialogAndRetryReconnects() throws Exception {
		register("tester", "secret1");
		server.stop();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog lost = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络连接失败", shadowOf(lost).getTitle().toString());

		server.start(ports[0], ports[1]);
		// the retry logs in again with the saved account, and the player's data comes back
		KaKa.playerData.gold = 0;
		lost.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		waitFor(() -> KaKa.playerData.gold == 100);
	}

	/** Starts the game, waits for the login screen and the connection, and registers. */
	private void register(String account, String password) {
		Robolectric.buildActivity(KaKa.class).setup();
		idle(2000);
		waitFor(() -> KaKa.outputStream != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.login_register).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.register_account)).setText(account);
		((EditText) dialog.findViewById(R.id.register_password)).setText(password);
		dialog.findViewById(R.id.register_submit).performClick();
		waitFor(() -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return next != null && "com.lorveza.MainActivity".equals(next.getComponent().getClassName());
		});
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
