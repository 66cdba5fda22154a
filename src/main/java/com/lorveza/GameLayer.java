package com.lorveza;

import android.os.Handler;
import android.os.Looper;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.model.ByteFlagRecord;
import app.model.CardData;

import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

import java.util.Timer;

import net.PacketHeader;

/**
 * The battle scene. The server decides the battle; KaKa turns its events into the controller's
 * messages (GameHandler / ControllerHandler), which call this layer: c() shows the teams, o()
 * starts, b() opens a round, a(value, mine) is one side's hit, b(end) is the result. Each hit
 * takes the value off the other side's life (primary count); its pills (secondary count) fill by
 * the hit. The skill records are resolved by ActionWorker after every round.
 */
public class GameLayer extends Layer {

	/** The controller of the running battle; KaKa creates it when the battle starts. */
	static GameHandler controller;

	/** Exp of each card slot (4 own, 4 opponent's) before and after the battle, in percent. */
	static float[] cardExp = new float[8];
	static float[] cardExpPercents = new float[8];

	int timeScale = 1;
	WYSize size;
	ActionWorker actionWorker;
	ActionWorker waitingThread;
	Timer eventTimer = new Timer();
	Timer countdownTimer = new Timer();
	int pendingEvent;
	int timerTaskType;
	int currentMode;
	int round;
	ByteFlagRecord currentRecord;
	ByteFlagRecord[] myFirstRecords = new ByteFlagRecord[4];
	ByteFlagRecord[] mySecondRecords = new ByteFlagRecord[4];
	ByteFlagRecord[] myThirdRecords = new ByteFlagRecord[4];
	ByteFlagRecord[] enemyFirstRecords = new ByteFlagRecord[4];
	ByteFlagRecord[] enemySecondRecords = new ByteFlagRecord[4];
	ByteFlagRecord[] enemyThirdRecords = new ByteFlagRecord[4];
	int myPrimaryCount, mySecondaryCount, enemyPrimaryCount, enemySecondaryCount;
	int myPrimaryMax, enemyPrimaryMax;
	Label myPrimaryLabel, mySecondaryLabel, enemyPrimaryLabel, enemySecondaryLabel;
	int mySlotValue = -1, enemySlotValue = -1;
	int mySkillIndex = -1, enemySkillIndex = -1;
	int myPendingSkillIndex = -1, enemyPendingSkillIndex = -1;
	IntervalAction myResolveAction, enemyResolveAction, marketSlotAction, messageSlotAction;
	IntervalAction mySecondaryEffectAction, enemySecondaryEffectAction;
	Sprite mySecondaryEffect, enemySecondaryEffect;
	IntervalAction dialogCloseAction, registerAction, keywordsAction;
	IntervalAction shakeTriggerAction, delayedShakeTriggerAction;
	Node shakeTarget, delayedShakeTarget;
	int registerChoice;
	data.RoomActionMessage attackInfo = new data.RoomActionMessage();
	Sprite[] mySprites = new Sprite[4], enemySprites = new Sprite[4];
	Label[] myCardLabels = new Label[4], enemyCardLabels = new Label[4];
	Sprite slot1Sprite, slot2Sprite, slot3Sprite, slot5Sprite, slot6Sprite, slot7Sprite;
	IntervalAction slot1Action, slot2Action, slot3Action, slot5Action, slot6Action, slot7Action;
	Animation slot0Animation, slot1Animation, slot2Animation, slot3Animation, slot4Animation,
			slot5Animation, slot6Animation, slot7Animation;
	Animation slot1LeadAnimation, slot1Or2LeadAnimation, slot3LeadAnimation, slot5LeadAnimation,
			slot5Or6LeadAnimation, slot7LeadAnimation;
	Animation effectAnimation, finishAnimation, myHitAnimation, enemyHitAnimation;
	Sprite effectSprite, finishSprite;
	Label clockLabel, remainingTimeLabel, roundLabel, messageLabel, resultLabel, waitingLabel;
	Time clockTime = new Time();
	int remainingTime;
	boolean countdownStopped;
	ProgressTimer remainingTimeBar;
	Sprite[] blinkCells = new Sprite[8];
	boolean cellBlinkPaused;
	Sprite[] fullMarkers = new Sprite[2];
	Sprite fillingEffect;
	boolean finished;
	boolean inGame = true;

	public GameLayer() {
		MainActivity.gameMode = 1;
		KaKa.gameController = this;
		size = Director.getInstance().getWindowSize();
		Sprite bg = (Sprite) Sprite.make(MainActivity.loadBackgroundTexture(
				String.format("GameLayer/game_bg/game_bg_%d.jpg", Math.max(1, KaKa.roomSn)))).autoRelease();
		MainActivity.applyTextureFilter(bg);
		bg.setPosition(size.width / 2, size.height / 2);
		addChild(bg);
		for (int i = 0; i < 4; i++) {
			myFirstRecords[i] = new ByteFlagRecord();
			mySecondRecords[i] = new ByteFlagRecord();
			myThirdRecords[i] = new ByteFlagRecord();
			enemyFirstRecords[i] = new ByteFlagRecord();
			enemySecondRecords[i] = new ByteFlagRecord();
			enemyThirdRecords[i] = new ByteFlagRecord();
			mySprites[i] = makeCard(KaKa.myTeam[i], i, size.height * 0.2f, myCardLabels);
			enemySprites[i] = makeCard(KaKa.enemyTeam[i], i, size.height * 0.8f, enemyCardLabels);
			myPrimaryCount += KaKa.myTeam[i] == null ? 0 : KaKa.myTeam[i].defense;
			enemyPrimaryCount += KaKa.enemyTeam[i] == null ? 0 : KaKa.enemyTeam[i].defense;
		}
		myPrimaryMax = myPrimaryCount;
		enemyPrimaryMax = enemyPrimaryCount;
		myPrimaryLabel = addLabel(String.valueOf(myPrimaryCount), size.width * 0.1f, size.height * 0.4f);
		mySecondaryLabel = addLabel("0", size.width * 0.9f, size.height * 0.4f);
		enemyPrimaryLabel = addLabel(String.valueOf(enemyPrimaryCount), size.width * 0.1f, size.height * 0.6f);
		enemySecondaryLabel = addLabel("0", size.width * 0.9f, size.height * 0.6f);
		clockLabel = addLabel("", size.width * 0.9f, size.height * 0.97f);
		clockLabel.setVisible(false);
		roundLabel = addLabel("", size.width / 2, size.height * 0.55f);
		remainingTimeLabel = addLabel("", size.width / 2, size.height * 0.45f);
		messageLabel = addLabel("", size.width / 2, size.height * 0.5f);
		resultLabel = addLabel("", size.width / 2, size.height / 2);
		waitingLabel = addLabel("", size.width / 2, size.height * 0.35f);
		remainingTimeBar = ProgressTimer.make(MainActivity.loadTexture("GameLayer/time_bar.png"));
		remainingTimeBar.setPosition(size.width / 2, size.height * 0.42f);
		addChild(remainingTimeBar);
		for (int i = 0; i < 8; i++) {
			blinkCells[i] = addSprite("GameLayer/cell.png", size.width * (0.3f + 0.05f * i), size.height * 0.05f);
		}
		for (int i = 0; i < 2; i++) {
			fullMarkers[i] = addSprite("GameLayer/full.png", size.width * 0.9f, size.height * (0.35f + 0.3f * i));
			fullMarkers[i].setVisible(false);
		}
		fillingEffect = addSprite("GameLayer/Animation/bottom_add_pillz.png", size.width * 0.9f, size.height * 0.4f);
		fillingEffect.setVisible(false);
		mySecondaryEffect = addSprite("GameLayer/Animation/bottom_add_pillz.png", size.width * 0.9f, size.height * 0.4f);
		enemySecondaryEffect = addSprite("GameLayer/Animation/top_add_pillz.png", size.width * 0.9f, size.height * 0.6f);
		effectSprite = addSprite("GameLayer/Animation/bottom_attack.png", size.width / 2, size.height / 2);
		finishSprite = addSprite("GameLayer/Animation/top_attack.png", size.width / 2, size.height / 2);
		slot1Sprite = addSprite("GameLayer/Bullet/bullet_bottom_1.png", 0, 0);
		slot2Sprite = addSprite("GameLayer/Bullet/bullet_bottom_2.png", 0, 0);
		slot3Sprite = addSprite("GameLayer/Animation/bottom_low_life.png", 0, 0);
		slot5Sprite = addSprite("GameLayer/Bullet/bullet_top_1.png", 0, 0);
		slot6Sprite = addSprite("GameLayer/Bullet/bullet_top_2.png", 0, 0);
		slot7Sprite = addSprite("GameLayer/Animation/top_low_life.png", 0, 0);
		slot0Animation = makeAnimation(0, slot1Sprite);
		slot1Animation = makeAnimation(1, slot1Sprite);
		slot2Animation = makeAnimation(2, slot2Sprite);
		slot3Animation = makeAnimation(3, slot3Sprite);
		slot4Animation = makeAnimation(4, slot5Sprite);
		slot5Animation = makeAnimation(5, slot5Sprite);
		slot6Animation = makeAnimation(6, slot6Sprite);
		slot7Animation = makeAnimation(7, slot7Sprite);
		slot1LeadAnimation = makeAnimation(11, slot1Sprite);
		slot1Or2LeadAnimation = makeAnimation(12, slot1Sprite);
		slot3LeadAnimation = makeAnimation(13, slot3Sprite);
		slot5LeadAnimation = makeAnimation(15, slot5Sprite);
		slot5Or6LeadAnimation = makeAnimation(16, slot5Sprite);
		slot7LeadAnimation = makeAnimation(17, slot7Sprite);
		effectAnimation = makeAnimation(20, effectSprite);
		finishAnimation = makeAnimation(21, finishSprite);
		myHitAnimation = makeHitAnimation(22, slot1Sprite);
		enemyHitAnimation = makeHitAnimation(23, slot5Sprite);
		setTouchEnabled(true);
		setKeyEnabled(true);
		autoRelease(true);
		eventTimer.schedule(new ClockUpdateTask(this), 0, 1000);
		// The controller waits (message 5) until MainActivity holds this scene, which the main
		// looper's next message sees.
		new Handler(Looper.getMainLooper()).post(this::wakeController);
	}

	private void wakeController() {
		if (controller != null) {
			synchronized (controller.handler) {
				controller.handler.notifyAll();
			}
		}
	}

	private Sprite makeCard(CardData card, int i, float y, Label[] labels) {
		Sprite s = addSprite(String.format("GameLayer/card_race_%d.png", card == null ? 0 : card.race),
				size.width * (0.2f + 0.2f * i), y);
		labels[i] = addLabel(card == null ? "" : card.name + " " + card.attack + "/" + card.defense,
				size.width * (0.2f + 0.2f * i), y - KaKa.scaleHeight(40));
		s.setVisible(card != null);
		return s;
	}

	private Sprite addSprite(String path, float x, float y) {
		Sprite s = (Sprite) Sprite.make(MainActivity.loadTexture(path)).autoRelease();
		MainActivity.applyTextureFilter(s);
		s.setPosition(x, y);
		addChild(s);
		return s;
	}

	private Label addLabel(String text, float x, float y) {
		Label l = (Label) Label.make(text, 16.0F * KaKa.textScale, 1, "DroidSans").autoRelease();
		l.setColor(WYColor3B.make(255, 255, 255));
		l.setPosition(x, y);
		addChild(l);
		return l;
	}

	private Animation makeAnimation(int id, Sprite sprite) {
		Animation a = new Animation(id);
		a.a(0.1f * timeScale, WYRect.make(0, 0, sprite.getWidth(), sprite.getHeight()),
				WYRect.make(0, 0, sprite.getWidth(), sprite.getHeight()));
		a.setCallback(new LayerAnimationCallback(this, a, sprite));
		return a;
	}

	/** A bullet's hit: the bullet hides when it ends. */
	private Animation makeHitAnimation(int id, Sprite sprite) {
		Animation a = new Animation(id);
		a.a(0.1f * timeScale, WYRect.make(0, 0, sprite.getWidth(), sprite.getHeight()));
		a.setCallback(new SpriteHideCallback(this, a, sprite));
		return a;
	}

	private IntervalAction withStop(IntervalAction action) {
		action.setCallback(new ActionStopCallback(this, action));
		return action;
	}

	/** Message 6: the teams are shown and nothing waits any more. */
	public void c() {
		waitingLabel.setText("");
	}

	/** Message 5: the battle starts once the scene is up; the novice guide starts with it. */
	public void o() {
		messageLabel.setText("战斗开始");
		if (MainActivity.noviceTeach && MainActivity.overlayLayer != null) {
			MainActivity.overlayLayer.clearPendingMessages();
		}
		new CellBlinkThread(this).start();
	}

	/** Message 2: a round opens; KaKa.localResourceFlag tells whether it is the player's move. */
	public void b() {
		round++;
		roundLabel.setText("第" + round + "回合");
		messageLabel.setText(KaKa.localResourceFlag ? "我方出手" : "对方出手");
		remainingTime = KaKa.roundCounter;
		remainingTimeLabel.setText(String.valueOf(remainingTime));
		remainingTimeBar.setPercentage(100);
		countdownTimer.cancel();
		countdownTimer = new Timer();
		countdownTimer.schedule(new CountdownTask(this), 1000, 1000);
	}

	/** Message 3: one side hits for value; the other side loses that much life. */
	public void a(int value, boolean mine) {
		int card = (round + 3) % 4;
		attackInfo.level = value;
		attackInfo.mode = mine ? 1 : 2;
		Sprite from = mine ? mySprites[card] : enemySprites[card];
		Sprite to = mine ? enemySprites[card] : mySprites[card];
		Sprite bullet = mine ? slot1Sprite : slot5Sprite;
		bullet.setVisible(true);
		bullet.runAction((IntervalAction) Sequence.make((IntervalAction) MoveTo.make(0.3f * timeScale, from.getPositionX(),
				from.getPositionY(), to.getPositionX(), to.getPositionY()).autoRelease(),
				(IntervalAction) Animate.make(mine ? myHitAnimation : enemyHitAnimation).autoRelease()).autoRelease());
		// the hit's effect (event 42) once the bullet arrives
		timerTaskType = 42;
		eventTimer.schedule(new LayerTickTask(this), 300L * timeScale);
		shakeTarget = to;
		shakeTriggerAction = withStop((IntervalAction) FadeTo.make(0.3f * timeScale, 255, 255).autoRelease());
		to.runAction(shakeTriggerAction);
		if (mine) {
			enemyPrimaryCount = Math.max(0, enemyPrimaryCount - value);
			enemyPrimaryLabel.setText(String.valueOf(enemyPrimaryCount));
			fillSecondary(true, value);
		} else {
			myPrimaryCount = Math.max(0, myPrimaryCount - value);
			myPrimaryLabel.setText(String.valueOf(myPrimaryCount));
			fillSecondary(false, value);
		}
		if (!mine) {
			// Both sides have moved: the round's skills are resolved.
			actionWorker = waitingThread = new ActionWorker(this);
		}
	}

	/** The pills fill by the hit, up to 100; a full bar blinks its marker. */
	private void fillSecondary(boolean mine, int value) {
		int from = mine ? mySecondaryCount : enemySecondaryCount;
		int to = Math.min(100, from + value);
		if (mine) {
			mySecondaryCount = to;
			mySecondaryLabel.setText(String.valueOf(to));
		} else {
			enemySecondaryCount = to;
			enemySecondaryLabel.setText(String.valueOf(to));
		}
		fillingEffect.setVisible(true);
		new ProgressFillThread(this, remainingTimeBar, from, to, mine ? 0 : 1);
	}

	/** Message 8: a player left the battle. */
	public void a(data.RoomJoinMessage msg) {
		messageLabel.setText(msg.time == KaKa.playerData.playerId ? "我方退出战斗" : "对方退出战斗");
	}

	/** Message 4: the battle is over; the finish animation leads to the lottery. */
	public void b(data.RoomJoinMessage msg) {
		inGame = false;
		MainActivity.effectOn = true; // the result shows this battle's effects and task changes
		countdownStopped = true;
		cellBlinkPaused = true;
		boolean won = KaKa.clanData != null && KaKa.clanData.winnerId == KaKa.playerData.playerId;
		resultLabel.setText(msg.time == 0 ? "平局" : won ? "胜利" : "失败");
		finishSprite.setVisible(true);
		finishSprite.runAction((IntervalAction) Animate.make(finishAnimation).autoRelease());
		if (MainActivity.overlayLayer != null) {
			MainActivity.overlayLayer.handler.obtainMessage(5, 0, 0).sendToTarget();
		}
	}

	/**
	 * Message 7 arg 1: the player gives up (KaKa.showSurrenderConfirm's 确定); the server ends the
	 * battle as lost (events 8 and 4).
	 */
	public void r() {
		PacketHeader header = new PacketHeader((short) 12, (byte) 1, (byte) 2, (short) 110, (short) 1);
		byte[] b = new byte[12];
		System.arraycopy(header.toBytes(), 0, b, 0, header.toBytes().length);
		System.arraycopy(PacketHeader.longToBytes(KaKa.playerData.playerId), 0, b, 8, PacketHeader.longToBytes(KaKa.playerData.playerId).length);
		KaKa.sendBytes(b);
		registerChoice = 0;
		registerAction = withStop((IntervalAction) ScaleTo.make(0.2f * timeScale, 1f, 1f).autoRelease());
		messageLabel.runAction(registerAction);
	}

	/** Message 7 arg 2: the battle scene has closed; its threads and timers end. */
	public void n() {
		endGame();
	}

	void onFinishAnimationEnd() {
		if (finished) {
			return;
		}
		finished = true;
		wakeController();
		if (controller != null) {
			controller.handler.obtainMessage(7, 2, 0).sendToTarget();
		}
		Scene scene = Scene.make();
		if (KaKa.awardInfo != null) {
			scene.addChild(new LotteryLayer());
		} else {
			scene.addChild(new GameOver());
		}
		Director.getInstance().replaceScene(MainActivity.wrapScene(scene));
		scene.autoRelease(true);
	}

	void onDialogClosed() {
		messageLabel.setText("");
	}

	void onRegisterConfirmed() {
		messageLabel.setText("认输");
	}

	void onRegisterCancelled() {
		messageLabel.setText("");
	}

	/**
	 * The value a skill record gives its side's slot: the card of the record's slot with a skill
	 * in force, else -1.
	 */
	int resolveSlotValue(ByteFlagRecord record, CardData[] team, boolean self) {
		int slot = record.slot;
		if (team == null || slot < 0 || slot >= team.length || team[slot] == null || team[slot].skillState == 0) {
			return -1;
		}
		return slot;
	}

	void updateMarketSlot(boolean show, int value) {
		updateSlot(true, show, value);
	}

	void updateMessageSlot(boolean show, int value) {
		updateSlot(false, show, value);
	}

	private void updateSlot(boolean mine, boolean show, int value) {
		Sprite[] team = mine ? mySprites : enemySprites;
		if (value < 0 || value >= 4) {
			return;
		}
		if (show) {
			team[value].setAlpha(255);
			// The slot's label lights up; the worker may go on.
			if (actionWorker != null) {
				synchronized (actionWorker.lock) {
					actionWorker.lock.notifyAll();
				}
			}
		} else {
			IntervalAction fade = withStop((IntervalAction) FadeTo.make(0.2f * timeScale, 255, 120).autoRelease());
			if (mine) {
				marketSlotAction = fade;
			} else {
				messageSlotAction = fade;
			}
			team[value].runAction(fade);
		}
	}

	/** A skill record fires: its card glows and the record's value moves a counter. */
	void triggerActionResult(int index, ByteFlagRecord record, boolean mine) {
		currentMode = index;
		messageLabel.setText((mine ? "我方" : "对方") + "技能");
		IntervalAction act = withStop((IntervalAction) ScaleTo.make(0.2f * timeScale, 1f, 1.2f).autoRelease());
		if (mine) {
			myResolveAction = act;
		} else {
			enemyResolveAction = act;
		}
		(mine ? mySprites : enemySprites)[Math.max(0, Math.min(3, record.slot))].runAction(act);
	}

	void refreshCardByModel() {
		myCardLabels[mySkillIndex % 4].setColor(WYColor3B.make(255, 220, 0));
	}

	void refreshCardLevel() {
		enemyCardLabels[Math.max(0, enemySkillIndex) % 4].setColor(WYColor3B.make(255, 220, 0));
	}

	void refreshKeywords() {
		messageLabel.setText("");
	}

	void playSlotAnimation(Sprite sprite, IntervalAction action) {
		sprite.setVisible(true);
		if (action != null) {
			sprite.runAction(action);
		}
	}

	/** Events that the layer schedules for itself; 50 closes a round's skill pass. */
	void handleEvent(int event) {
		if (event == 50) {
			messageLabel.setText("");
			// the skills may have moved the counts: their labels follow
			new LayerUpdateThread(this).start();
		} else if (event == 42) {
			effectSprite.setVisible(true);
			effectSprite.runAction((IntervalAction) Animate.make(effectAnimation).autoRelease());
		}
	}

	void handleTimerTask(int type) {
		handleEvent(type);
	}

	void updateLayer() {
		myPrimaryLabel.setText(String.valueOf(myPrimaryCount));
		enemyPrimaryLabel.setText(String.valueOf(enemyPrimaryCount));
	}

	int advanceCapped(int count, Label label) {
		if (count < 100) {
			count++;
		}
		label.setText(String.valueOf(count));
		return count;
	}

	int retreatCapped(int count, Label label) {
		if (count > 0) {
			count--;
		}
		label.setText(String.valueOf(count));
		return count;
	}

	// The novice guide in battle (ScheduledWorkerThread's steps).
	static final String[] GUIDE = { "", "这是你的卡组", "这是对方的卡组", "上方数字是生命值，降到0就输了",
			"卡牌攻击会减少对方生命值", "战斗结束后可以抽奖", "右侧是能量值", "能量满时卡牌发动技能", "点击屏幕继续" };

	void showWaiting() {
		waitingLabel.setText("...");
	}

	void hideWaiting() {
		waitingLabel.setText("");
	}

	void performStart() {
		messageLabel.setText(GUIDE[1]);
	}

	void performStep2() {
		messageLabel.setText(GUIDE[2]);
	}

	void performStep3() {
		messageLabel.setText(GUIDE[3]);
	}

	void performStep4(int arg1, int arg2) {
		messageLabel.setText(GUIDE[4]);
	}

	void performStep5(int arg1) {
		messageLabel.setText(GUIDE[5]);
	}

	void performStep6() {
		messageLabel.setText(GUIDE[6]);
	}

	void performStep7() {
		messageLabel.setText(GUIDE[7]);
	}

	void performStep8() {
		messageLabel.setText(GUIDE[8]);
	}

	void onWaitTimeout() {
		hideWaiting();
	}

	/** Back asks whether to give up (GameMessageHandler 6); the menu key as on the other scenes. */
	@Override
	public boolean wyKeyDown(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (inGame) {
				MainActivity.uiHandler.sendEmptyMessage(6);
			}
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			MainActivity.uiHandler.sendEmptyMessage(3);
		}
		return true;
	}

	/** A tap ends the guide step that waits. */
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		ScheduledWorkerThread guide = MainActivity.overlayLayer;
		if (guide != null) {
			synchronized (guide.handler) {
				guide.handler.notifyAll();
			}
		}
		return true;
	}

	void endGame() {
		inGame = false;
		countdownTimer.cancel();
		eventTimer.cancel();
		cellBlinkPaused = true;
		if (MainActivity.overlayLayer != null) {
			MainActivity.overlayLayer.shutdown();
			MainActivity.overlayLayer = null;
		}
		if (controller != null) {
			controller.shutdown();
			controller = null;
		}
	}
}
