package com.lorveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.nodes.Director;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WelcomeScreenTest {

	/** The first-run intro: its buttons appear once the 7.5 s load blink ends, and register saves first=false and closes it. */
	@Test
	public void registerAfterTheBlinkSavesFirstRunAndFinishes() {
		Context app = RuntimeEnvironment.getApplication();
		// What KaKa.onCreate sets before showFirstLaunchScreen starts this screen.
		KaKa.displayMetrics = app.getResources().getDisplayMetrics();
		KaKa.horizontalScale = KaKa.displayMetrics.widthPixels / 800.0F;
		KaKa.densityScale = KaKa.displayMetrics.heightPixels / 480.0F;
		KaKa.appContext = app;
		KaKa.appDirectory = app.getFilesDir().getPath() + "/";
		KaKa.firstLaunch = true;
		WelcomeScreen screen = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
		assertFalse(Director.getInstance().describeRunningScene().toString().contains("button"));

		ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
		List<String> scene = Director.getInstance().describeRunningScene();
		assertEquals(scene.toString(), 3, scene.stream().filter(l -> l.startsWith("button ")).count());
		String[] xy = scene.stream().filter(l -> l.startsWith("button onRegister ")).findFirst().get().split(" ")[2].split(",");
		float x = Float.parseFloat(xy[0]), y = Float.parseFloat(xy[1]);
		View view = Director.getInstance().getSurfaceView();
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));

		assertFalse(KaKa.dcnLogin);
		assertFalse(screen.getSharedPreferences("player_info", 0).getBoolean("first", true));
		assertTrue(screen.isFinishing());
	}
}
