package com.lorveza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import cn.uc.gamesdk.activity.LoginActivity;
import cn.uc.gamesdk.model.CallbackRegistry;

/** Channel 42: after the logo the game opens the UC SDK's login screen and waits for its sid. */
@RunWith(RobolectricTestRunner.class)
public class PartnerLoginTest {
	@Test
	public void channel42OpensTheUcLoginScreen() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		KaKa.accountId = 42;
		Robolectric.buildActivity(KaKa.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// the SDK's login screen ends with code 0; the game's LoginCallback takes it
		CallbackRegistry.getLoginCallback().callback(0, "登录成功");
		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
	}
}
