package com.lorveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.lorveza.BattleTest.idle;
import static com.lorveza.BattleTest.tapButton;
import static com.lorveza.BattleTest.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.wiyun.engine.nodes.Director;

import java.net.URLDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.tencent.weibo.api.T_API;

import weibo4android.Weibo;

/** After a battle the result screen shares to Sina and Tencent Weibo: authorise, the share dialog, the post. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private CardScreens screens;

	@Before
	public void startServer() throws Exception {
		screens = new CardScreens();
	}

	@After
	public void stopServer() {
		screens.stop();
	}

	@Test
	public void theResultScreenSharesTheTypedTextToSinaAndTencentWeibo() throws Exception {
		MainActivity hall = BattleTest.hall();
		BattleTest.tap(hall.startGameButton);
		waitFor(() -> MainActivity.gameMode == 4, 400);
		idle(4000);
		float w = Director.getInstance().getWindowSize().width, h = Director.getInstance().getWindowSize().height;
		float card = 0.9f * MainActivity.loadTexture("LotteryLayer/card_bg.png").getWidth() * KaKa.horizontalScale;
		BattleTest.tapAt(card / 2 + (w - 4 * card) / 5, h / 2 - KaKa.scaleHeight(130));
		waitFor(() -> BattleTest.scene().contains("button onGameOver"), 100);
		tapButton("onGameOver");
		waitFor(() -> MainActivity.gameMode == 2 && GameOver.instance != null, 100);
		waitFor(() -> !KaKa.actionLocked, 200);

		tapButton("onTwitterOpen");
		tapButton("onSina");
		// no token yet: the authorisation page, which returns to the game's own address
		waitFor(() -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return next != null && Intent.ACTION_VIEW.equals(next.getAction());
		}, 50);
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(page.getDataString(), page.getDataString().startsWith("http://api.t.sina.com.cn/oauth/authorize?oauth_token="));
		waitFor(() -> !KaKa.actionLocked, 50);
		Intent sinaRet = authorise(page);

		MainActivity back = Robolectric.buildActivity(MainActivity.class, sinaRet).setup().get();
		// the share dialog shows over the hall's intro; its ticks share one status field with the publish, so the user lets it end
		waitFor(() -> back.twitterDialog != null && back.twitterDialog.isShowing() && back.interactive, 100);
		Dialog dialog = back.twitterDialog;
		((EditText) dialog.findViewById(R.id.fight_feel)).setText("好一场恶战");
		dialog.findViewById(R.id.btn_dialog_publish).performClick();
		waitFor(() -> !Weibo.posts.isEmpty(), 100);
		assertTrue(URLDecoder.decode(Weibo.posts.get(0), "UTF-8").contains("好一场恶战"));
		assertEquals("pic", Weibo.posts.get(1));

		// Tencent: its authorise page (the manifest's stand-in) returns to the game's address
		waitFor(() -> !KaKa.actionLocked, 50);
		tapButton("onTwitterOpen");
		tapButton("onQQ");
		waitFor(() -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return next != null && Intent.ACTION_VIEW.equals(next.getAction());
		}, 50);
		Intent qq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(qq.getDataString(), qq.getDataString().startsWith("http://open.t.qq.com/cgi-bin/authorize?oauth_token="));
		MainActivity back2 = Robolectric.buildActivity(MainActivity.class, authorise(qq)).setup().get();
		waitFor(() -> back2.twitterDialog != null && back2.twitterDialog.isShowing() && back2.interactive, 100);
		((EditText) back2.twitterDialog.findViewById(R.id.fight_feel)).setText("腾讯也来一条");
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		back2.twitterDialog.findViewById(R.id.btn_dialog_publish).performClick();
		waitFor(() -> !T_API.posts.isEmpty(), 100);
		assertTrue(T_API.posts.get(0), T_API.posts.get(0).contains("腾讯也来一条"));
		// the post's answer
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && "发布成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())), 100);
	}

	/** The authorise page that the manifest names for the address (the phone's browser); its return, for the game's screen. */
	private static Intent authorise(Intent page) throws Exception {
		ResolveInfo taker = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(page, 0);
		Robolectric.buildActivity(Class.forName(taker.activityInfo.name).asSubclass(Activity.class), page).setup();
		Intent ret = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.lorveza.MainActivity", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(ret, 0).activityInfo.name);
		return ret;
	}
}
