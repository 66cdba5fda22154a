package com.lorveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYRect;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.time.Duration;
import java.util.Timer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The hall as KaKa opens it after the login: its panel, settings, avatar, account and menu entries. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-mdpi")
public class MainActivityTest {
	private final ByteArrayOutputStream sent = new ByteArrayOutputStream();
	private MainActivity hall;

	/** The state KaKa leaves behind when it hands a logged-in player to the hall. */
	@Before
	public void loggedIn() throws Exception {
		KaKa.appContext = RuntimeEnvironment.getApplication();
		KaKa kaka = Robolectric.buildActivity(KaKa.class).get();
		KaKa.initConfig(kaka);
		KaKa.initResources(kaka);
		KaKa.displayMetrics = KaKa.appContext.getResources().getDisplayMetrics();
		KaKa.audioManager = (android.media.AudioManager) KaKa.appContext.getSystemService(android.content.Context.AUDIO_SERVICE);
		KaKa.isForeground = true;
		KaKa.messageHandler = new DataHandler();
		KaKa.timer.cancel();
		KaKa.authState = -1;
		KaKa.enterMode = 0;
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("bgm"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		KaKa.bgMusic = new MediaPlayer();
		KaKa.bgMusic.setDataSource("bgm");
		KaKa.bgMusic.prepare();
		KaKa.startupTimer = new Timer();
		KaKa.outputStream = new DataOutputStream(sent);
		KaKa.netClient = null; // the packets go to sent, not to a connection an earlier test stopped
		KaKa.playerData = new PlayerData();
		KaKa.playerData.playerId = 7001;
		KaKa.playerData.name = "Hero";
		KaKa.playerData.level = 7;
		KaKa.playerData.exp = 150;
		KaKa.playerData.gold = 1234;
		KaKa.playerData.copper = 567;
		KaKa.battleStats = new BattleStats();
		KaKa.extraValues = new long[202];
		for (int i = 0; i < KaKa.extraValues.length; i++)
			KaKa.extraValues[i] = 100L * i;
		KaKa.roomSn = -1;
		KaKa.quickRegister = false;
		KaKa.transitionLocked = false;
		MainActivity.drawerOpen = false;
		MainActivity.layoutState = 0;
		MainActivity.bgmEnabled = true;
	}

	private MainActivity openHall() {
		sent.reset();
		hall = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the intro chain runs on the hall's java.util.Timer and the engine clock on the main looper
		for (int i = 0; i < 100 && !hall.interactive; i++)
			step(100);
		step(600);
		return hall;
	}

	private static void step(long ms) {
		SystemClock.sleep(0);
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A finger down and up on the centre of a node, in the surface view's pixels. */
	private static void tap(Node node) {
		WYRect r = node.getBoundingBoxRelativeToWorld();
		float x = r.origin.x + r.size.width / 2;
		float y = Director.getInstance().getWindowSize().height - (r.origin.y + r.size.height / 2);
		long t = SystemClock.uptimeMillis();
		Director.getInstance().dispatchTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		Director.getInstance().dispatchTouch(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		step(700);
	}

	private SharedPreferences prefs() {
		return KaKa.appContext.getSharedPreferences("player_info", 0);
	}

	/** The packets sent so far, as module/command pairs with their bytes. */
	private byte[] lastPacket(int module, int command) {
		// the game writes on its sender thread: a packet not there yet gets up to 2 s
		for (int tries = 0; tries < 100; tries++) {
			byte[] found = packetSent(module, command);
			if (found != null) {
				return found;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return null;
	}

	private byte[] packetSent(int module, int command) {
		byte[] all = sent.toByteArray();
		byte[] found = null;
		for (int i = 0; i + 8 <= all.length;) {
			int len = (all[i] & 0xff) | (all[i + 1] & 0xff) << 8;
			int m = (all[i + 4] & 0xff) | (all[i + 5] & 0xff) << 8;
			int c = (all[i + 6] & 0xff) | (all[i + 7] & 0xff) << 8;
			if (m == module && c == command) {
				found = new byte[len];
				System.arraycopy(all, i, found, 0, len);
			}
			i += Math.max(len, 8);
		}
		return found;
	}

	@Test
	public void hallAsksForThePlayerAndShowsThePanelAfterTheIntro() {
		openHall();
		byte[] info = lastPacket(101, 5);
		assertNotNull(info);
		assertEquals(7001 & 0xff, info[8] & 0xff);
		String scene = String.join("\n", Director.getInstance().describeRunningScene());
		assertTrue(scene, scene.contains("label Hero"));
		assertTrue(scene, scene.contains("label LV:7"));
		assertTrue(scene, scene.contains("label 1234"));
		assertTrue(scene, scene.contains("label 567"));
		assertTrue(scene, scene.contains("button onStartGame"));
		// the panel has slid in below the top edge
		float top = hall.userInfoBg.getPositionY() + hall.userInfoBg.getHeight() / 2;
		assertTrue(top <= Director.getInstance().getWindowSize().height);
	}

	@Test
	public void aSettingsToggleIsSavedAndStillOffInTheNextHall() {
		openHall();
		tap(hall.allBtn);
		tap(hall.setButton);
		assertTrue(MainActivity.drawerOpen);
		tap(hall.vibratorToggle);
		assertFalse(prefs().getBoolean("vibrator", true));
		hall.finish();

		KaKa.initConfig(Robolectric.buildActivity(KaKa.class).get());
		assertFalse(KaKa.vibratorEnabled);
		openHall();
		tap(hall.allBtn);
		tap(hall.setButton);
		tap(hall.vibratorToggle);
		assertTrue(prefs().getBoolean("vibrator", false));
	}

	@Test
	public void theSoundButtonStopsTheMusicAndSavesIt() {
		openHall();
		assertTrue(KaKa.bgMusic.isPlaying());
		tap(hall.allBtn);
		tap(hall.soundButton);
		assertFalse(KaKa.bgMusic.isPlaying());
		assertFalse(prefs().getBoolean("game_sound", true));
		tap(hall.soundButton);
		assertTrue(KaKa.bgMusic.isPlaying());
		assertTrue(prefs().getBoolean("game_sound", false));
	}

	@Test
	public void tappingTheAvatarAsksForTheChosenHeadAndTheReplySwapsIt() {
		openHall();
		tap(MainActivity.avatarSprite);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		GridView grid = (GridView) dialog.findViewById(R.id.user_image_gridview);
		assertEquals(4, grid.getAdapter().getCount());
		grid.performItemClick(null, 2, 2);
		assertFalse(dialog.isShowing());
		byte[] request = lastPacket(126, 10);
		assertNotNull(request);
		assertEquals(13, request.length);
		assertEquals(2, request[12]);

		MainActivity.uiHandler.sendEmptyMessage(11);
		step(10);
		assertEquals(2, KaKa.playerData.headIndex);
	}

	@Test
	public void roomsAskAQuickRegisteredPlayerToSecureTheAccountFirst() {
		KaKa.quickRegister = true;
		openHall();
		tap(hall.chooseRoomButton);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals("为了你的账户安全，请设置新的帐户名和密码！", shadowOf(dialog).getTitle().toString());
		assertEquals(null, lastPacket(107, 11));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		step(10);
		byte[] setup = lastPacket(126, 13);
		assertNotNull(setup);
		assertEquals(44, setup.length);
		assertEquals(0, setup[12]);
	}

	@Test
	public void roomsGoStraightToTheRoomListForARegisteredPlayer() {
		openHall();
		tap(hall.chooseRoomButton);
		assertNotNull(lastPacket(107, 11));
	}

	@Test
	public void startSendsRoomOneForANewPlayerAndAsksForARoomAboveLevelFive() {
		KaKa.playerData.level = 6;
		openHall();
		tap(hall.startGameButton);
		assertEquals(null, lastPacket(110, 0));
		assertEquals("请先选择房间进行登录.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		KaKa.playerData.level = 3;
		prefs().edit().putBoolean("novice_teach", false).commit();
		openHall();
		KaKa.transitionLocked = false;
		tap(hall.startGameButton);
		byte[] fight = lastPacket(110, 0);
		assertNotNull(fight);
		assertEquals(1, fight[12]);
		assertEquals(1, KaKa.roomSn);
	}

	@Test
	public void theMenuButtonsAskForTheirScreens() {
		openHall();
		int[][] asked = { { 201, 18 }, { 203, 10 }, { 210, 10 } };
		Node[] buttons = { hall.myCardButton, hall.fleaMarketButton, null };
		tap(hall.userInfoBg);
		assertTrue(Director.getInstance().describeRunningScene().contains("label 统计：0战  0%胜率"));
		buttons[2] = hall.taskButton;
		for (int i = 0; i < buttons.length; i++) {
			KaKa.transitionLocked = false;
			tap(buttons[i]);
			assertNotNull(asked[i][0] + "/" + asked[i][1], lastPacket(asked[i][0], asked[i][1]));
		}
		tap(hall.newsSprite);
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.prop_gridview));
	}

	@Test
	public void theWebsiteAndTheChannelLogoOpenTheirPages() {
		KaKa.accountId = 42;
		openHall();
		tap(hall.allBtn);
		tap(hall.websiteButton);
		Intent chooser = shadowOf(hall).getNextStartedActivity();
		Intent site = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://www.game.example/", site.getDataString());
		tap(hall.logoSprite);
		Intent center = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("cn.uc.gamesdk.activity.UserMgrActivity", center.getComponent().getClassName());
		KaKa.accountId = 0;
	}

	@Test
	public void draggingTheMusicKnobSetsTheVolumeAndSavesItOnRelease() {
		openHall();
		tap(hall.allBtn);
		tap(hall.setButton);
		WYRect r = hall.musicControl.getBoundingBoxRelativeToWorld();
		float x = r.origin.x + r.size.width / 2;
		float y = Director.getInstance().getWindowSize().height - (r.origin.y + r.size.height / 2);
		float before = KaKa.soundProgress;
		long t = SystemClock.uptimeMillis();
		Director.getInstance().dispatchTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++)
			Director.getInstance().dispatchTouch(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + 10 * i, y, 0));
		Director.getInstance().dispatchTouch(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + 50, y, 0));
		step(100);
		assertTrue(KaKa.soundProgress > before);
		assertEquals(KaKa.soundProgress, prefs().getFloat("sound_progress", -1), 0.0001);
		assertEquals((int) (KaKa.soundProgress * 100 / 6.6f), KaKa.audioManager.getStreamVolume(3));
	}

	@Test
	public void aCapturedBattleWithATokenOpensTheShareDialogAndItsFeelings() {
		openHall();
		KaKa.sinaKey = "token";
		MainActivity.shareType = 0;
		MainActivity.screenshotPending = true;
		MainActivity.screenshotPath = "battle.jpg";
		hall.onDirectorScreenCaptured("battle.jpg");
		step(200);
		Dialog dialog = ShadowDialog.getLatestDialog();
		Spinner feelings = (Spinner) dialog.findViewById(R.id.twitter_choose);
		assertEquals(4, feelings.getCount());
		feelings.setSelection(1);
		step(10);
		assertEquals(1, hall.feelingIndex);
		assertEquals("轻松战胜了play2！", ((EditText) dialog.findViewById(R.id.fight_feel)).getText().toString());
	}

	@Test
	public void onlyEnabledPropsOfferTheUsePopup() {
		openHall();
		MainActivity.showPropDialog(hall);
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.prop_gridview);
		grid.performItemClick(grid, 1, 1);
		assertEquals(null, hall.mallBuyPopup);
		grid.performItemClick(grid, 0, 0);
		assertTrue(hall.mallBuyPopup.isShowing());
	}

	@Test
	public void theTaskListShowsProgressCappedAtTheTargetAndTheRewardOfDoneTasks() {
		openHall();
		KaKa.tasks = new TaskEntry[] { new TaskEntry(), new TaskEntry() };
		KaKa.taskTotal = 2;
		KaKa.tasks[0].title = "连胜";
		KaKa.tasks[0].progress = 7;
		KaKa.tasks[0].target = 5;
		KaKa.tasks[0].reward = 30;
		KaKa.tasks[0].finished = true;
		KaKa.tasks[1].title = "首战";
		KaKa.tasks[1].progress = 1;
		KaKa.tasks[1].target = 4;
		MainActivity.uiHandler.sendEmptyMessage(1);
		step(10);
		assertTrue(MainActivity.taskPopup.isShowing());
		assertEquals(1.0f, MainActivity.taskItems[0].progress, 0);
		assertEquals("7/5", MainActivity.taskItems[0].expName);
		assertEquals("(奖励积分30)", MainActivity.taskItems[0].scoreName);
		assertEquals(0.25f, MainActivity.taskItems[1].progress, 0);
		assertFalse(MainActivity.taskItems[1].done);
	}

	@Test
	public void backOffersTheExitDialogWhoseScreenshotIsSaved() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		KaKa.appDirectory = java.nio.file.Files.createTempDirectory("hall").toString() + "/";
		openHall();
		Director.getInstance().dispatchKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定要退出游戏吗？", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		step(200);
		assertEquals("截图成功,图片保存在" + MainActivity.screenshotPath, ShadowToast.getTextOfLatestToast());
		assertTrue(new java.io.File(MainActivity.screenshotPath).exists());
	}

	@Test
	public void menuOffersKaKasExitConfirmWhoseOkEndsTheGame() {
		openHall();
		hall.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		step(10);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定要退出游戏吗？", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		step(10);
		assertFalse(dialog.isShowing());
		assertTrue(hall.isFinishing());
		assertFalse(KaKa.isForeground);
	}

	@Test
	public void changeAccountClearsTheQuickRegistrationAndRestartsKaKa() {
		KaKa.quickRegister = true;
		openHall();
		MainActivity.changeAccount(hall);
		assertFalse(prefs().getBoolean("quickregister", true));
		assertEquals(0L, prefs().getLong("player_sn", -1));
		Intent next = shadowOf(hall).getNextStartedActivity();
		assertEquals(KaKa.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getExtras().getInt("mKaKaStates"));
		assertTrue(hall.isFinishing());
	}
}
