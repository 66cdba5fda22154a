package com.nd.commplatform.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.activity.SNSControlCenterActivity;

/** The platform's login page, opened the way the game's login opens it. */
@RunWith(RobolectricTestRunner.class)
public class LoginPanelTest {
	private final int[] loginResult = { 1 };
	private Activity host;

	@Before
	public void openTheLoginPage() {
		AccountManager.getInstance().clearLoginState();
		NdCommplatform.getInstance().ndLogin(RuntimeEnvironment.getApplication(),
				new NdMiscCallbackListener.OnLoginProcessListener() {
					public void finishLoginProcess(int code) {
						loginResult[0] = code;
					}
				});
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		host = Robolectric.buildActivity(SNSControlCenterActivity.class, intent).setup().get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void type(int id, String text) {
		((EditText) host.findViewById(id)).setText(text);
	}

	private void tap(int id) {
		host.findViewById(id).performClick();
		idle();
	}

	@Test
	public void anAccountRegisteredThereLogsInAndTheGameHearsIt() {
		tap(IdRes.registerButton);
		type(IdRes.accountInput, "player01  "); // pasted with its spaces, which the field drops
		type(IdRes.passwordInput, "secret1");
		tap(IdRes.registerButton);

		type(IdRes.accountInput, "player01");
		type(IdRes.passwordInput, "secret1");
		tap(IdRes.loginButton);

		assertEquals(0, loginResult[0]);
		assertEquals("player01", NdCommplatform.getInstance().getLoginNickName());
		assertTrue(host.isFinishing());
	}

	@Test
	public void aWrongPasswordIsRefusedAndCanBeTypedAgain() {
		AccountManager.getInstance().registerAccount("player04", "secret4", "player04", true, false, host, null);
		type(IdRes.accountInput, "player04");
		type(IdRes.passwordInput, "wrong44");
		tap(IdRes.loginButton);

		assertEquals(host.getString(StringRes.password_invalid), ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) host.findViewById(IdRes.passwordInput)).getText().toString());
		assertTrue(host.findViewById(IdRes.loginButton).isEnabled());
		assertFalse(AccountManager.getInstance().isLoggedIn());
	}

	@Test
	public void anEmptyAccountNameIsRefusedByThePage() {
		type(IdRes.accountInput, "");
		type(IdRes.passwordInput, "secret1");
		tap(IdRes.loginButton);

		assertEquals(host.getString(StringRes.ACCOUNT_EMPTY), ShadowToast.getTextOfLatestToast());
		assertFalse(AccountManager.getInstance().isLoggedIn());
	}
}
