package com.nd.commplatform.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdNewAppVersionInfo;

/** The results the platform's screens hand back to the game. */
@RunWith(RobolectricTestRunner.class)
public class PlatformFlowsTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final int[] result = { 1 };

	@Before
	public void nobodyIsLoggedIn() {
		AccountManager.getInstance().clearLoginState();
	}

	private Activity startedHost() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity host = Robolectric.buildActivity(SNSControlCenterActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return host;
	}

	@Test
	public void leavingTheLoginPageWithoutLoggingInCancelsTheLogin() {
		NdCommplatform.getInstance().ndLogin(app, new NdMiscCallbackListener.OnLoginProcessListener() {
			public void finishLoginProcess(int code) {
				result[0] = code;
			}
		});
		startedHost().onBackPressed();

		assertEquals(-12, result[0]);
	}

	@Test
	public void theCentreOpensOnTheUsersOwnPage() {
		AccountManager.getInstance().registerAccount("player02", "secret2", "player02", true, false, app, null);
		AccountManager.getInstance().loginWithAccount("player02", true, false, app, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		NdCommplatform.getInstance().ndEnterPlatform(0, app);

		SNSControlCenterActivity host = (SNSControlCenterActivity) startedHost();
		assertTrue(host.pageContainer.getChildAt(0) instanceof PersonalInfoContent);
	}

	@Test
	public void changingAccountLogsOut() {
		AccountManager.getInstance().registerAccount("player03", "secret3", "player03", true, false, app, null);
		AccountManager.getInstance().loginWithAccount("player03", true, false, app, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		NdCommplatform.getInstance().ndLogout(1, app);

		assertFalse(NdCommplatform.getInstance().isLogined());
	}

	@Test
	public void theVersionCheckFindsNoUpdate() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		NdCommplatform.getInstance().ndAppVersionUpdate(app, new NdCallbackListener<Integer>() {
			public void callback(int code, Integer status) {
				result[0] = code == 0 ? status : code;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(NdCommplatform.UPDATESTATUS_NONE, result[0]);
	}

	@Test
	public void anOptionalUpdateTurnedDownReportsCancelAndItsDownloadShowsItsProgress() {
		NdNewAppVersionInfo info = new NdNewAppVersionInfo();
		info.updateType = 2;
		info.appName = "KaKa";
		info.newVersion = "2.0";
		info.softSize = 1024;
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		NdCallbackListener<Integer> listener = new NdCallbackListener<Integer>() {
			public void callback(int code, Integer status) {
				result[0] = status;
			}
		};
		PlatformFacade.getInstance().showUpdateDialog(info, screen, listener);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(NdCommplatform.UPDATESTATUS_CANCEL_UPDATE, result[0]);

		PlatformFacade.getInstance().showUpdateDialog(info, screen, listener);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof DownloadProgressDialog);
		// the vendor's download server can't be had
		assertEquals(app.getString(StringRes.downloadFailed), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void aPurchaseWithNoBalanceEndsUnpaidOnItsPayPage() {
		AccountManager.getInstance().registerAccount("buyer01", "secret1", "buyer01", true, false, app, null);
		AccountManager.getInstance().loginWithAccount("buyer01", true, false, app, null, null);
		NdBuyInfo order = new NdBuyInfo();
		order.setSerial("order-1");
		order.setProductId("coins");
		order.setProductName("100 coins");
		order.setProductPrice(1.0);
		order.setCount(1);
		int started = NdCommplatform.getInstance().ndUniPay(order, app, new NdMiscCallbackListener.OnPayProcessListener() {
			public void finishPayProcess(int code) {
				result[0] = code;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		startedHost().onBackPressed();

		assertEquals(0, started);
		assertEquals(-18004, result[0]);
	}
}
