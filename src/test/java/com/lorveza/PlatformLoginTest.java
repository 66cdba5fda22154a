package com.lorveza;

import static com.lorveza.CardScreens.idle;
import static com.lorveza.CardScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.pay.CoinCatalog;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.parcel.AccountManager;
import com.nd.commplatform.parcel.BalanceNoEnoughView;
import com.nd.commplatform.parcel.IdRes;
import com.nd.commplatform.parcel.LoginPanel;
import com.nd.commplatform.parcel.PersonalInfoContent;
import standin.GameServer;

/** Channel 41: the game logs in on NdCommplatform's pages, then on its own server under the nick name. */
@RunWith(RobolectricTestRunner.class)
public class PlatformLoginTest {
	private final GameServer server = new GameServer();

	@Before
	public void startServer() throws Exception {
		System.setProperty("kaka.server.port", String.valueOf(server.start(0, 0)[0]));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		AccountManager.getInstance().clearLoginState();
		KaKa.accountId = 41;
		KaKa.outputStream = null;
		KaKa.transitionLocked = false;
	}

	@After
	public void stopServer() {
		CardScreens.disconnect();
		server.stop();
		System.clearProperty("kaka.server.port");
		KaKa.accountId = 0;
	}

	@Test
	public void anAccountRegisteredOnThePlatformReachesTheHallAndItsRechargeEndsUnpaid() {
		Robolectric.buildActivity(KaKa.class).setup();
		idle(2000);
		// the version check's wait dialog, closed by the platform's answer
		assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof ProgressDialog);
		assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
		assertNull(KaKa.loadingDialog);
		Activity login = host();
		assertTrue(((SNSControlCenterActivity) login).pageContainer.getChildAt(0) instanceof LoginPanel);
		login.findViewById(IdRes.registerButton).performClick();
		idle(0);
		((EditText) login.findViewById(IdRes.accountInput)).setText("ndplayer");
		((EditText) login.findViewById(IdRes.passwordInput)).setText("secret1");
		login.findViewById(IdRes.registerButton).performClick();
		idle(0);
		((EditText) login.findViewById(IdRes.accountInput)).setText("ndplayer");
		((EditText) login.findViewById(IdRes.passwordInput)).setText("secret1");
		login.findViewById(IdRes.loginButton).performClick();
		idle(0);

		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		waitFor(() -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return next != null && "com.lorveza.MainActivity".equals(next.getComponent().getClassName());
		});
		assertEquals("ndplayer", KaKa.playerData.name);

		// the hall's platform entry opens the centre on the player's own page
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		MainActivity.enterNdPlatform();
		assertTrue(((SNSControlCenterActivity) host()).pageContainer.getChildAt(0) instanceof PersonalInfoContent);

		// the coin shop's first order, paid through the platform with a balance of 0
		NdBuyInfo order = (NdBuyInfo) new CoinCatalog().buildPurchaseInfos().get(0);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		NdCommplatform.getInstance().ndUniPay(order, KaKa.appContext, new PayProcessListener(null));
		idle(0);
		SNSControlCenterActivity pay = (SNSControlCenterActivity) host();
		assertTrue(pay.pageContainer.getChildAt(0) instanceof BalanceNoEnoughView);
		pay.findViewById(IdRes.payButton).performClick();
		idle(0);
		assertEquals(pay.getString(com.nd.commplatform.parcel.StringRes.payUnpaid), ShadowToast.getTextOfLatestToast());
		pay.onBackPressed();
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void afterAnAccountChangeThePlatformsLoginPageOpensAgain() {
		Robolectric.buildActivity(KaKa.class, new Intent().putExtra("mKaKaStates", 1)).setup();
		idle(0);
		assertTrue(((SNSControlCenterActivity) host()).pageContainer.getChildAt(0) instanceof LoginPanel);
	}

	private Activity host() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SNSControlCenterActivity.class.getName(), intent.getComponent().getClassName());
		Activity host = Robolectric.buildActivity(SNSControlCenterActivity.class, intent).setup().get();
		idle(0);
		return host;
	}
}
