package com.lorveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYRect;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** A quick match from the hall against the stand-in: the battle, giving up, the lottery, the result, the hall. */
@RunWith(RobolectricTestRunner.class)

public class BattleTest {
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
	public void aQuickMatchRunsToItsEndAndTheHallShowsTheGains() throws Exception {
		MainActivity hall = hall();
		long copper = KaKa.playerData.copper, exp = KaKa.playerData.exp, gold = KaKa.playerData.gold;
		MainActivity.noviceTeach = false; // as the guide's switch in the drawer does
		tap(hall.userInfoBg); // the panel's figures
		assertTrue(scene(), scene().contains("label 统计：0战"));
		tap(hall.startGameButton);
		waitFor(() -> MainActivity.gameLayer != null, 100);
		waitFor(() -> MainActivity.gameMode == 4, 400);
		long gainedCopper = KaKa.clanData.selfResult.copper, gainedExp = KaKa.clanData.selfResult.exp;
		assertTrue(gainedCopper > 0 && gainedExp > 0);
		// the battle scene counted the hits as the server did: the winner kept more life
		GameLayer battle = MainActivity.gameLayer;
		assertEquals(KaKa.clanData.winnerId == KaKa.playerData.playerId, battle.myPrimaryCount > battle.enemyPrimaryCount);

		// the lottery: the first card, then OK
		idle(4000);
		float w = Director.getInstance().getWindowSize().width, h = Director.getInstance().getWindowSize().height;
		float card = 0.9f * MainActivity.loadTexture("LotteryLayer/card_bg.png").getWidth() * KaKa.horizontalScale;
		tapAt(card / 2 + (w - 4 * card) / 5, h / 2 - KaKa.scaleHeight(130));
		waitFor(() -> scene().contains("button onGameOver"), 100);
		String won = "label " + KaKa.awardInfo.awardCounts[KaKa.awardInfo.awardIndexes[0]];
		assertTrue(scene(), scene().contains(won));
		tapButton("onGameOver");

		// the result: won or lost as the server decided, with the exp and copper gained
		waitFor(() -> MainActivity.gameMode == 2 && GameOver.instance != null, 100);
		java.lang.reflect.Field result = GameOver.class.getDeclaredField("result");
		result.setAccessible(true);
		assertEquals(KaKa.clanData.winnerId == KaKa.playerData.playerId ? 1 : 2, result.getInt(GameOver.instance));
		assertTrue(scene(), scene().contains("label 经验: " + gainedExp));
		assertTrue(scene(), scene().contains("label 铜板: " + gainedCopper));
		// the card's score gain is the 积分 gained; the task that the battle moved shows its change
		assertEquals(gainedExp, KaKa.clanData.selfResult.scoreGain);
		assertTrue(scene(), scene().contains("label 积分: " + gainedExp));
		waitFor(() -> scene().contains("label 身经百战"), 100);
		assertTrue(scene(), scene().contains("label 1/10"));

		// the task summary, and back to the result
		waitFor(() -> !KaKa.actionLocked, 200);
		tapButton("onOverTask");
		waitFor(() -> MainActivity.gameMode == 3, 50);
		assertTrue(scene(), scene().contains("label 总       数：4"));
		assertTrue(scene(), scene().contains("label 铜板: " + gainedCopper));
		// the task list pops up over it, with the player's tasks
		waitFor(() -> MainActivity.taskPopup != null && MainActivity.taskPopup.isShowing(), 50);
		assertEquals(4, MainActivity.taskItems.length);
		assertEquals("收集卡牌", MainActivity.taskItems[0].title);
		idle(1000);
		tapButton("onGameOver");
		waitFor(() -> MainActivity.gameMode == 2, 50);

		// back in the hall
		waitFor(() -> !KaKa.actionLocked, 200);
		tapButton("onGameRoom");
		// the hall's music again (the phone's plays a second); the battle's threads have ended
		assertTrue(KaKa.bgMusic.isPlaying());
		assertTrue(MainActivity.bgmEnabled);
		assertEquals(null, GameLayer.controller);
		assertEquals(copper + gainedCopper, KaKa.playerData.copper);
		assertEquals(exp + gainedExp, KaKa.playerData.exp);
		assertEquals(gold + KaKa.awardInfo.awardCounts[KaKa.awardInfo.awardIndexes[0]], KaKa.playerData.gold);
		idle(2000);
		assertTrue(scene(), scene().contains("label " + (copper + gainedCopper)));
		assertTrue(scene(), scene().contains("label " + KaKa.playerData.gold));
		waitFor(() -> scene().contains("label 统计：1战"), 50);
	}

	@Test
	public void backInABattleAsksToGiveUpAndTheAnswerRunsItsPath() {
		MainActivity hall = hall();
		tap(hall.startGameButton);
		waitFor(() -> MainActivity.gameLayer != null && MainActivity.gameLayer.round > 0, 100);
		// 取消: the battle goes on
		back(hall);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定要认输吗？", shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		int round = MainActivity.gameLayer.round;
		waitFor(() -> MainActivity.gameLayer.round > round, 50);
		// 确定: the player gives up, the battle ends lost, the lottery and the result follow
		back(hall);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameLayer battle = MainActivity.gameLayer;
		waitFor(() -> scene().contains("label 我方退出战斗"), 50);
		waitFor(() -> MainActivity.gameMode == 4, 100);
		assertTrue(battle.myPrimaryCount > 0 && battle.enemyPrimaryCount > 0);
		assertTrue(KaKa.clanData.winnerId != KaKa.playerData.playerId);
		assertEquals(20, KaKa.clanData.selfResult.copper);
		toResult();
		java.lang.reflect.Field result;
		try {
			result = GameOver.class.getDeclaredField("result");
			result.setAccessible(true);
			assertEquals(2, result.getInt(GameOver.instance));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void theResultAddsTheOpponentAsAFriend() {
		screens.register("rival");
		KaKa.outputStream = null;
		MainActivity hall = hall();
		tap(hall.startGameButton);
		waitFor(() -> MainActivity.gameMode == 4, 400);
		assertEquals("rival", KaKa.lastBattle.opponentName);
		toResult();
		tapButton("onAddFriend");
		waitFor(() -> "添加好友成功".equals(ShadowToast.getTextOfLatestToast()), 50);
		// once more: the server's refusal
		tapButton("onAddFriend");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "已经是好友了".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()), 50);
	}

	/** From the lottery: its first card, OK, and the result once its effects have run. */
	static void toResult() {
		idle(4000);
		float w = Director.getInstance().getWindowSize().width, h = Director.getInstance().getWindowSize().height;
		float card = 0.9f * MainActivity.loadTexture("LotteryLayer/card_bg.png").getWidth() * KaKa.horizontalScale;
		tapAt(card / 2 + (w - 4 * card) / 5, h / 2 - KaKa.scaleHeight(130));
		waitFor(() -> scene().contains("button onGameOver"), 100);
		tapButton("onGameOver");
		waitFor(() -> MainActivity.gameMode == 2 && GameOver.instance != null, 100);
		waitFor(() -> !KaKa.actionLocked, 200);
	}

	/** The phone's Back key, on the screen in front. */
	static void back(MainActivity screen) {
		screen.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(300);
	}

	static void tapButton(String method) {
		for (String line : Director.getInstance().describeRunningScene()) {
			if (line.startsWith("button " + method + " ")) {
				String[] xy = line.substring(line.lastIndexOf(' ') + 1).split(",");
				tapAt(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
				return;
			}
		}
		throw new AssertionError(scene());
	}

	/** A finger down and up at a point of the surface view, from its top-left corner. */
	static void tapAt(float x, float y) {
		long t = SystemClock.uptimeMillis();
		Director.getInstance().dispatchTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		Director.getInstance().dispatchTouch(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle(700);
	}

	static String scene() {
		return String.join("\n", Director.getInstance().describeRunningScene());
	}

	/** Registers a new player and opens the hall that the login leads to. */
	static MainActivity hall() {
		// as at a fresh start: no register click of an earlier test still locked
		KaKa.transitionLocked = false;
		Robolectric.buildActivity(KaKa.class).setup();
		idle(2000);
		// connected: the login dialog shows
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.login_register) != null, 300);
		ShadowDialog.getLatestDialog().findViewById(R.id.login_register).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.register_account)).setText("fighter");
		((EditText) dialog.findViewById(R.id.register_password)).setText("secret1");
		dialog.findViewById(R.id.register_submit).performClick();
		waitFor(() -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return next != null && "com.lorveza.MainActivity".equals(next.getComponent().getClassName());
		}, 100);
		// the background music player is not made by KaKa yet
		KaKa.bgMusic = new MediaPlayer();
		try {
			KaKa.bgMusic.setDataSource("bgm");
			KaKa.bgMusic.prepare();
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
		MainActivity hall = Robolectric.buildActivity(MainActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		waitFor(() -> hall.interactive, 100);
		idle(600);
		return hall;
	}

	/** A tap on the centre of a node. */
	static void tap(Node node) {
		WYRect r = node.getBoundingBoxRelativeToWorld();
		tapAt(r.origin.x + r.size.width / 2, Director.getInstance().getWindowSize().height - (r.origin.y + r.size.height / 2));
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the main looper, 100 ms a step, until the threads have brought the condition about. */
	static void waitFor(BooleanSupplier condition, int steps) {
		for (int i = 0; i < steps && !condition.getAsBoolean(); i++) {
			idle(100);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue(scene(), condition.getAsBoolean());
	}
}
