package com.lorveza;

import static com.lorveza.CardScreens.idle;
import static com.lorveza.CardScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.EditText;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
		KaKa.timer.cancel();
		KaKa.accountName = null; // no secured name of an earlier test is a new account's nick name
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

	@Test
	public void afterAnAccountChangeASecondAccountReachesTheHallAndAgainAtTheNextStart() {
		register("alice", "secret1");
		// what MainActivity.changeAccount saves before it starts KaKa again
		prefs().edit().putBoolean("logo", true).putLong("player_sn", 0L).commit();
		KaKa.outputStream = null;
		Robolectric.buildActivity(KaKa.class, new Intent().putExtra("mKaKaStates", 1)).setup();
		waitFor(() -> KaKa.outputStream != null);
		ShadowAlertDialog.reset();
		submitRegister("bob", "secret2");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("账号已更换，是否进入游戏？", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		CardScreens.nextActivity(MainActivity.class);
		assertEquals("bob", KaKa.playerData.name);

		// the next start logs in without asking
		KaKa.outputStream = null;
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(KaKa.class).setup();
		idle(2000);
		waitFor(() -> KaKa.outputStream != null);
		Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.login_account)).setText("alice");
		((EditText) login.findViewById(R.id.login_password)).setText("secret1");
		login.findViewById(R.id.login_submit).performClick();
		CardScreens.nextActivity(MainActivity.class);
		assertEquals("alice", KaKa.playerData.name);
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void playOnTheWelcomeScreenRegistersAQuickAccountWhichSecuringRenames() {
		prefs().edit().putBoolean("first", true).putBoolean("quickregister", false).commit();
		ActivityController<KaKa> start = Robolectric.buildActivity(KaKa.class).setup();
		idle(2000);
		CardScreens.nextActivity(WelcomeScreen.class);
		KaKa.playRequested = true; // WelcomeScreen's onPlay, which then finishes
		start.pause().resume();
		CardScreens.nextActivity(MainActivity.class);
		assertTrue(prefs().getBoolean("quickregister", false));
		assertTrue(KaKa.playerData.name, KaKa.playerData.name.startsWith("kk"));

		MainActivity hall = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> hall.interactive);
		KaKa.playerData.level = 6; // securing is asked for above level 5
		MainActivity.checkAccountSetup(hall);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "账号不能为空".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		MainActivity.checkAccountSetup(hall);
		AlertDialog setup = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) setup.findViewById(R.id.account_setup_name)).setText("hero1");
		((EditText) setup.findViewById(R.id.account_setup_password)).setText("secret9");
		setup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "hero1".equals(KaKa.playerData.name));
		assertFalse(prefs().getBoolean("quickregister", true));

		// the next start logs in under the new name
		KaKa.outputStream = null;
		Robolectric.buildActivity(KaKa.class, new Intent().putExtra("mKaKaStates", 1)).setup();
		waitFor(() -> KaKa.outputStream != null);
		Dialog login = ShadowDialog.getLatestDialog();
		assertEquals("hero1", ((EditText) login.findViewById(R.id.login_account)).getText().toString());
		((EditText) login.findViewById(R.id.login_password)).setText("secret9");
		login.findViewById(R.id.login_submit).performClick();
		CardScreens.nextActivity(MainActivity.class);
		assertEquals("hero1", KaKa.playerData.name);
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("player_info", 0);
	}

	/** Starts the game, waits for the login screen and the connection, and registers. */
	private void register(String account, String password) {
		Robolectric.buildActivity(KaKa.class).setup();
		idle(2000);
		waitFor(() -> KaKa.outputStream != null);
		submitRegister(account, password);
		CardScreens.nextActivity(MainActivity.class);
	}

	/** The login dialog's new-account button, the register dialog filled in and sent. */
	private static void submitRegister(String account, String password) {
		ShadowDialog.getLatestDialog().findViewById(R.id.login_register).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.register_account)).setText(account);
		((EditText) dialog.findViewById(R.id.register_password)).setText(password);
		dialog.findViewById(R.id.register_submit).performClick();
	}
}
