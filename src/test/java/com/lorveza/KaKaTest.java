package com.lorveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;


import java.net.ServerSocket;
import java.time.Duration;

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
import org.robolectric.shadows.ShadowToast;

/** The start with no server running: logo, login dialog, the network dialog. */
@RunWith(RobolectricTestRunner.class)
public class KaKaTest {
	@Before
	public void setUp() throws Exception {
		// a loopback port that nothing listens on
		ServerSocket free = new ServerSocket(0);
		System.setProperty("kaka.server.port", String.valueOf(free.getLocalPort()));
		free.close();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		RuntimeEnvironment.getApplication().getSharedPreferences("player_info", 0).edit().putBoolean("first", false).commit();
		KaKa.accountId = 0;
		KaKa.loginClickLocked = false;
		KaKa.timer.cancel();
	}

	@After
	public void tearDown() {
		System.clearProperty("kaka.server.port");
	}

	@Test
	public void theLogoLeadsToTheLoginDialogThatRefusesAnEmptyAccountAndNoServerShowsTheNetworkDialog() throws Exception {
		ActivityController<KaKa> start = Robolectric.buildActivity(KaKa.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Dialog login = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.findViewById(R.id.login_account) != null) {
				login = d;
			}
		}
		assertNotNull(login);

		login.findViewById(R.id.login_submit).performClick();
		assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());

		for (int i = 0; i < 250 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		AlertDialog network = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络连接失败", shadowOf(network).getTitle().toString());

		// 设置网络 opens the wireless settings and leaves the dialog up; 退出 then closes it and ends the start
		network.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(start.get()).getNextStartedActivity().getAction());
		assertTrue(network.getWindow().getDecorView().isAttachedToWindow());
		network.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(network.getWindow().getDecorView().isAttachedToWindow());
		assertTrue(start.get().isFinishing());
	}

	@Test
	public void backFromTheWelcomeScreenRegisterOpensTheRegisterDialogAndLoginTheLoginDialog() {
		for (boolean login : new boolean[] { false, true }) {
			RuntimeEnvironment.getApplication().getSharedPreferences("player_info", 0).edit().putBoolean("first", true).commit();
			ActivityController<KaKa> start = Robolectric.buildActivity(KaKa.class).setup();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
			KaKa.dcnLogin = login; // WelcomeScreen's onLogin or onRegister, which then finishes
			start.pause().resume();
			Dialog top = ShadowDialog.getLatestDialog();
			assertEquals(login, top.findViewById(R.id.login_account) != null);
			assertEquals(!login, top.findViewById(R.id.register_account) != null);
		}
	}

	@Test
	public void theBuyPopupOfAnAccountChangeAsksToExitOnBackAndItsCloseGoesOnToTheChangesQuestion() {
		KaKa start = Robolectric.buildActivity(KaKa.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		ShadowAlertDialog.reset();
		KaKa.showLogo = true;
		KaKa.quickBuyPending = true;
		start.handler.sendEmptyMessage(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(KaKa.buyPopup.isShowing());

		View popup = KaKa.buyPopup.getContentView();
		popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("你确定要退出游戏吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		ShadowAlertDialog.reset();
		// asked once: the next back only stays on the popup
		popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(KaKa.buyPopup.isShowing());

		popup.findViewById(R.id.buy_close).performClick();
		assertFalse(KaKa.buyPopup.isShowing());
		assertEquals("账号已更换，是否进入游戏？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		KaKa.showLogo = false;
	}

	@Test
	public void aServerThatStopsAnsweringEndsTheLoginInReadingFailedAndTheNextLoginConnectsAgain() throws Exception {
		// the game server takes the connection and then answers nothing
		standin.GameServer server = new standin.GameServer();
		server.silent = true;
		System.setProperty("kaka.server.port", String.valueOf(server.start(0, 0)[0]));
		KaKa.outputStream = null;
		Robolectric.buildActivity(KaKa.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		for (int i = 0; i < 250 && KaKa.outputStream == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.login_account)).setText("tester");
		((EditText) login.findViewById(R.id.login_password)).setText("secret1");
		for (String answer : new String[] { "读取数据失败!", "账号不存在" }) {
			ShadowAlertDialog.reset();
			login.findViewById(R.id.login_submit).performClick();
			for (int i = 0; i < 400 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(answer, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			// the server answers again: the next login's answer comes on a new connection
			server.silent = false;
		}
		CardScreens.disconnect();
		server.stop();
	}

	@Test
	public void aReplyThatArrivesInTwoReadsSplitInItsHeaderIsShown() throws Exception {
		// a server whose refusal of the login (101/1) comes in two pieces, the first 5 of its 8 header bytes alone
		ServerSocket server = new ServerSocket(0);
		System.setProperty("kaka.server.port", String.valueOf(server.getLocalPort()));
		Thread answer = new Thread(() -> {
			try (java.net.Socket s = server.accept()) {
				s.setTcpNoDelay(true);
				new java.io.DataInputStream(s.getInputStream()).readFully(new byte[8]); // the handshake
				byte[] reason = "账号不存在".getBytes("GBK");
				byte[] reply = new byte[10 + reason.length];
				reply[0] = (byte) reply.length;
				reply[4] = 101;
				reply[6] = 1;
				reply[8] = 1;
				reply[9] = (byte) reason.length;
				System.arraycopy(reason, 0, reply, 10, reason.length);
				s.getOutputStream().write(reply, 0, 5);
				Thread.sleep(500);
				s.getOutputStream().write(reply, 5, reply.length - 5);
				Thread.sleep(2000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		answer.start();
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(KaKa.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("账号不存在", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		CardScreens.disconnect();
		answer.join();
		server.close();
	}
}
