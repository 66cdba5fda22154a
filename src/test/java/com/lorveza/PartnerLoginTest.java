package com.lorveza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.uc.gamesdk.activity.LoginActivity;
import cn.uc.gamesdk.model.CallbackRegistry;
import cn.uc.gamesdk.model.GameConfig;

/** Channel 42: after the logo the game opens the UC SDK's login screen, and its sid logs in to the game's server. */
@RunWith(RobolectricTestRunner.class)
public class PartnerLoginTest {
	@Test
	public void channel42LogsInWithTheUcSid() throws Exception {
		CardScreens screens = new CardScreens();
		KaKa.accountId = 42;
		Robolectric.buildActivity(KaKa.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// the SDK's login screen ends with code 0 and a sid; the game's LoginCallback takes it
		GameConfig.getInstance().getSidModel().updateSid("0123456789abcdef", 3600);
		CallbackRegistry.getLoginCallback().callback(0, "登录成功");
		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
		CardScreens.nextActivity(MainActivity.class);
		screens.stop();
	}

	@Test
	public void afterAnAccountChangeUcsLoginScreenOpensAgain() throws Exception {
		CardScreens screens = new CardScreens();
		KaKa.accountId = 42;
		Robolectric.buildActivity(KaKa.class, new Intent().putExtra("mKaKaStates", 1)).setup();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		screens.stop();
	}
}
