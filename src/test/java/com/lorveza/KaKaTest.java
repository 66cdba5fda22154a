package com.lorveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;

import java.net.ServerSocket;
import java.time.Duration;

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
	}

	@After
	public void tearDown() {
		System.clearProperty("kaka.server.port");
	}

	@Test
	public void theLogoLeadsToTheLoginDialogThatRefusesAnEmptyAccountAndNoServerShowsTheNetworkDialog() throws Exception {
		Robolectric.buildActivity(KaKa.class).setup();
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
		assertEquals("网络连接失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
