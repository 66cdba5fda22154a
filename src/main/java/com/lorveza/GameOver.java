/*
 * Builds and runs the post-battle result screen: one layer that shows both players' panels, the
 * four cards each side used, the match totals and a row of action buttons, all read from shared
 * KaKa and MainActivity state. When MainActivity.effectOn is set, the constructor locks input and
 * schedules GameOverStepTask. The static helpers below each start one animation step and register
 * an ActionEndCallback or GameOverAnimationCallback on it, and markReady clears the lock
 * afterwards. The selected card is addressed by selectedIndex in the eight-card arrays and by
 * selectedSlot in the team, and startPos links moveCardToCenter to returnCardToSlot. Button
 * handlers check KaKa.actionLocked and pass deferred work to GameOverDelayTask through
 * pendingAction.
 */
package com.lorveza;

import android.os.Environment;
import android.os.Message;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.OrbitCamera;
import com.wiyun.engine.actions.ProgressTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Shake;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.actions.ease.EaseElasticOut;
import com.wiyun.engine.actions.ease.EaseExponentialOut;
import com.wiyun.engine.actions.ease.EaseSineOut;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

import app.model.CardData;
import net.PacketHeader;

import java.util.Timer;

/**
 * Result-screen layer: the constructor builds every child node, and later steps only change
 * textures, text, visibility and running actions on the nodes kept in the fields below.
 */
public class GameOver extends Layer {
	/**
	 * Outcome for the local player: 0 draw, 1 win, 2 loss, as decided in the constructor; it picks
	 * both panel textures and which panel's labels turn black.
	 */
	private int result;
	/**
	 * True while the novice button shows its "true" texture, which is the state in which a touch
	 * has switched novice teaching off.
	 */
	private boolean noviceToggled;
	Sprite noviceBg;
	private Sprite noviceButton;
	/**
	 * Vertical distance from the novice panel's start just above the screen to the screen centre;
	 * stays 0 when no novice panel is built.
	 */
	float hiddenOffsetY;
	Sprite selfCard;
	Label selfLevelLabel;
	Sprite levelUpSprite;
	/**
	 * Set by the handlers just before a GameOverDelayTask is scheduled with this layer: 16 add
	 * friend, 5 fight, 2 leave when exitMode is not 0, 15 QQ share, 8 Sina share.
	 */
	int pendingAction;
	private Button twitterOpenButton;
	private Button twitterCloseButton;
	private Sprite twitterBg;
	private Button qqButton;
	private Button sinaButton;
	/**
	 * Position the selected card had before moveCardToCenter lifted it; returnCardToSlot moves the
	 * card back here, so moveCardToCenter must run first.
	 */
	WYPoint startPos;
	/**
	 * Indexes 0-3 hold the opponent's cards in the top row and 4-7 the local player's cards in the
	 * row below; every parallel array of labels, icons and bars uses the same indexing.
	 */
	Sprite[] cards;
	private Sprite[] cardSelectedBgs;
    Label[] cardAttackLabels;
    Label[] cardDefenseLabels;
    /**
     * selectedIndex indexes the eight-card arrays, selectedSlot the team through
     * selfResult.cardIndexes; they match the constructor's layout only when selectedIndex equals
     * selectedSlot + 4.
     */
    int selectedIndex;
    int selectedSlot;
    /**
     * True when KaKa.myTeam has a non-null first entry; chooses where cardData is copied from.
     */
    private boolean hasSavedData;
    /**
     * The four local team cards, indexed like the KaKa team arrays, so a bottom-row slot is mapped
     * through selfResult.cardIndexes before reading it.
     */
    CardData[] cardData;
    /**
     * Step counter for the result effects; the constructor resets it to 0 and setPhaseOne sets it
     * to 1.
     */
    int phase;
    IntervalAction orbitAction;
    IntervalAction orbitScaleAction;
    IntervalAction progressBarShrinkAction;
    GameOverRewardThread opponent;
    IntervalAction rewardProgressAction;
    IntervalAction rewardPopAction;
    IntervalAction levelUpAction;
    Sprite cardLevelUpSprite;
    /**
     * Size of one frame of the sprite sheet being sliced at the moment; reassigned for each sheet,
     * and frameRect reads it.
     */
    private float frameWidth;
    private float frameHeight;
    Animation cardLevelUpAnimation;
    Animate cardLevelUpAnimate;
    Sprite expUpSprite;
    private Animation expUpAnimation;
    Animate expUpAnimate;
    IntervalAction shakeAction;
    Sprite maskSprite;
    /**
     * Index into KaKa.taskChangeList of the task that refreshTaskPanel shows.
     */
    int taskIndex;
    Sprite taskAnimSprite;
    Animation taskAnimation;
    Animate taskAnimate;
    /**
     * When true, refreshTaskPanel shows the task as finished with a full bar and the complete
     * stamp instead of animating progress; starts true.
     */
    boolean taskDone;
    Sprite taskPanel;
    Sprite taskIcon;
    Label taskTitle;
    Sprite progressBg;
    Sprite progressFg;
    ProgressTimer progressTimer;
    Label rewardLabel;
    ProgressTimer completeTimer;
    Label countLabel;
    Label bonusLabel;
    IntervalAction taskFadeOutAction;
    IntervalAction cardReturnAction;
    IntervalAction taskShowAction;
	/**
	 * cancelPending interrupts this worker whenever ready is false, so it has to be assigned by
	 * the time effects are running.
	 */
	GameOverCheckThread worker;
	/**
	 * False while the result effects run; the constructor clears it when effects start, and
	 * markReady or cancelPending set it back.
	 */
	boolean ready;
    private Sprite[] raceIcons;
    Sprite[] levelIcons;
    Label[] skillLabels;
    Label[] passiveSkillLabels;
	private Label[] cardNameLabels;
    private Sprite[] resultIcons;
    private Sprite[] addIcons;
    private Label[] addLabels;
    Sprite[] expBgs;
    ProgressTimer[] expBars;
    ProgressTimer[] expSecondaryBars;
	private Sprite matchBg;
	/**
	 * Resting position of the match panel: its centre is half its height above the top edge minus
	 * 28 scaled units, so only its lowest 28 units show on screen.
	 */
	private WYPoint matchBgPos;
    /**
     * Records the last argument given to toggleMatchPanel; it starts true, so the first tap on the
     * panel calls toggleMatchPanel(false).
     */
    private boolean panelOpen;
    WYSize screenSize;
    Timer timer;
	private Time now;
	/**
	 * Set to the newest layer at the end of its constructor; moveCardToCenter and toggleMatchPanel
	 * reach the layer through it for reordering.
	 */
	public static GameOver instance;
    IntervalAction cardToCenterAction;
    
    
    /**
     * Builds the whole screen in a fixed order: sounds, data source, background, the two player
     * panels, the eight cards, totals, buttons, share and novice panels, hidden effect sprites,
     * the task panel and the match panel. Fields such as screenSize and frameWidth are set before
     * the layout code that reads them, and the effect lock and the instance assignment come last.
     */
    public GameOver()
    {
    	result = 0;
        noviceToggled = false;
        hiddenOffsetY = 0.0F;
        selectedIndex = 0;
        selectedSlot = 0;
        hasSavedData = false;
        cardData = new CardData[4];
        phase = 0;
        taskIndex = 0;
        taskDone = true;
        // Every per-card array has 8 entries, indexed the same way as cards.
        cards = new Sprite[8];
        cardSelectedBgs = new Sprite[8];
        cardAttackLabels = new Label[8];
        cardDefenseLabels = new Label[8];
        raceIcons = new Sprite[8];
        levelIcons = new Sprite[8];
        skillLabels = new Label[8];
        passiveSkillLabels = new Label[8];
        cardNameLabels = new Label[8];
        resultIcons = new Sprite[8];
        addIcons = new Sprite[8];
        addLabels = new Label[8];
        expBgs = new Sprite[8];
        expBars = new ProgressTimer[8];
        expSecondaryBars = new ProgressTimer[8];
        ready = true;
        panelOpen = true;
    	MainActivity.gameMode = 2;
        screenSize = Director.getInstance().getWindowSize();
    	timer = new Timer();
    	now = new Time();
    	preloadSounds(); //加载音效
        // myTeam counts as present when its first entry is non-null; no other entry is checked.
        if(KaKa.myTeam[0] == null)	{
        	hasSavedData = false;
        } else{
        	hasSavedData = true;
        }
        // With effects pending and saved data present, cardData takes KaKa.myTeam entries,
        // otherwise KaKa.myTeamCards; applyCardLevelUp later redraws a card from myTeamCards, so
        // the two sources can differ while the effects play.
        for (int i = 0; i < 4; i++)
        {
            if (MainActivity.effectOn) {
            	cardData[i] = hasSavedData ? KaKa.myTeam[i] : KaKa.myTeamCards[i];
            } else {
            	cardData[i] = KaKa.myTeamCards[i];
            }
        }
        Sprite bg = (Sprite)Sprite.make(MainActivity.loadBackgroundTexture("Backgroud/game_over_bg.jpg")).autoRelease();
        MainActivity.applyTextureFilter(bg);
        bg.setPosition(this.screenSize.width / 2.0F, this.screenSize.height / 2.0F);
        addChild(bg);
        
        // A winnerId of 0 means no winner is named. The result then stays a draw unless the
        // opponent's name is the literal "Kaka": a non-zero retreat flag gives a loss, otherwise
        // the higher scoreGain wins and equal scores stay a draw. Example: self 12 against
        // opponent 8 gives result 1. The gains are compared here, before the clamping below turns
        // negative ones into 0.
        if (KaKa.clanData.winnerId == 0L) {
        	result = 0;
        	if (KaKa.clanData.opponentName.equals("Kaka")) {
            	if (KaKa.clanData.retreatFlag == 0) {
            		if (KaKa.clanData.selfResult.scoreGain > KaKa.clanData.opponentResult.scoreGain) {
                		result = 1;
                	} else if (KaKa.clanData.selfResult.scoreGain < KaKa.clanData.opponentResult.scoreGain) {
                		result = 2;
                	}
            	} else {
            		result = 2;
            	}
            }
        }else if (KaKa.playerData.playerId == KaKa.clanData.winnerId) {
            result = 1;
        } else {
            result = 2;
        }
        

        // The opponent panel takes the opposite texture of the local one: a local win shows
        // lost_bg here and a local loss shows win_bg. The first texture only sizes and places the
        // sprite, since result is always 0, 1 or 2 and one branch replaces it.
        Sprite opponentCard = (Sprite)Sprite.make(MainActivity.loadTexture("GameOver/win_bg.png")).autoRelease(true);
        MainActivity.applyTextureFilter(opponentCard);
        opponentCard.setPosition(opponentCard.getWidth() / 2.0F + KaKa.scaleWidth(13.0F), 
        		this.screenSize.height - opponentCard.getHeight() / 2.0F - KaKa.scaleHeight(18.0F));
        addChild(opponentCard);
        if (result == 0) {
          opponentCard.setTexture(MainActivity.loadTexture("GameOver/draw_bg.png"));
        } else if (result == 1) {
          opponentCard.setTexture(MainActivity.loadTexture("GameOver/lost_bg.png"));
        } else if (result == 2) {
          opponentCard.setTexture(MainActivity.loadTexture("GameOver/win_bg.png"));
        }
        
        // Head image and frame are picked by number from the result data and forced by setAutoFit
        // to 55 and 58 scaled units square, whatever size the source image has.
        Sprite opponentPhoto = (Sprite)Sprite.make(MainActivity.loadBackgroundTexture(
        		String.format("User_Head_Img/user_icon_%d.jpg", new Object[] { Short.valueOf(
        				KaKa.clanData.opponentResult.headId) }))).autoRelease();
        opponentPhoto.setAutoFit(true);
        opponentPhoto.setContentSize(KaKa.scaleWidth(55.0F), KaKa.scaleHeight(55.0F));
        opponentCard.addChild(opponentPhoto);
        opponentPhoto.setPosition(opponentPhoto.getWidth() / 2.0F + KaKa.scaleWidth(22.0F), 
        		opponentCard.getHeight() - opponentPhoto.getHeight() / 2.0F - KaKa.scaleHeight(24.0F));
        
        Sprite opponentFrame = (Sprite)Sprite.make(MainActivity.loadTexture(
        		String.format("User_Head_Img/user_head_bg_%d.png", new Object[] { Short.valueOf(
                KaKa.clanData.opponentResult.headBgId) }))).autoRelease();
        opponentFrame.setAutoFit(true);
        opponentFrame.setContentSize(KaKa.scaleWidth(58.0F), KaKa.scaleHeight(58.0F));
        opponentCard.addChild(opponentFrame);
        opponentFrame.setPosition(opponentPhoto.getPositionX(), opponentPhoto.getPositionY());
        
        Label opponentName = (Label)Label.make(KaKa.clanData.opponentName, 12.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
        opponentCard.addChild(opponentName);
        opponentName.setPosition(opponentName.getWidth() / 2.0F + KaKa.scaleWidth(22.0F), KaKa.scaleHeight(84.0F));
        // Labels turn black only on the panel that carries win_bg, which for the opponent is when
        // the local player lost.
        if (result == 2) {
        	opponentName.setColor(WYColor3B.make(0, 0, 0));
        }
        Label opponentLevel = (Label)Label.make(
        		new StringBuilder(String.valueOf(KaKa.clanData.opponentResult.level)).toString(), 15.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
        opponentCard.addChild(opponentLevel);
        opponentLevel.setPosition(KaKa.scaleWidth(37.0F), opponentCard.getHeight() / 2.0F - opponentLevel.getHeight() / 2.0F - KaKa.scaleHeight(16.0F));
        if (result == 2) {
        	opponentLevel.setColor(WYColor3B.make(0, 0, 0));
        }
        ProgressTimer expBar = (ProgressTimer)ProgressTimer.make(MainActivity.loadTexture("GameOver/over_exp.png")).autoRelease();
        expBar.setScale(KaKa.horizontalScale, KaKa.densityScale);
        opponentCard.addChild(expBar);
        expBar.setStyle(3);
        float expPercent = 0.0F;
        // Percentage of the opponent's current level already earned. Example: extraValues[5] =
        // 1000, extraValues[6] = 1500 and opponentExp 1250 give 250 / 500 * 100 = 50. Levels
        // outside 0-200 leave the bar at 0; level + 1 is read, so the table needs an entry past
        // 200.
        if ((KaKa.clanData.opponentResult.level >= 0) && (KaKa.clanData.opponentResult.level <= 200))
        {
          long extraExp = KaKa.extraValues[(KaKa.clanData.opponentResult.level + 1)] - KaKa.extraValues[KaKa.clanData.opponentResult.level];
          // expGain is added to the shared opponentExp before the percentage is taken, so the bar
          // shows exp after the match; each construction of this layer adds it again.
          KaKa.clanData.opponentExp += KaKa.clanData.opponentResult.expGain;
          expPercent = (float)((double)(KaKa.clanData.opponentExp - KaKa.extraValues[KaKa.clanData.opponentResult.level]) / extraExp * 100.0D);
        }
        expBar.setPercentage(expPercent);
        expBar.setPosition(MainActivity.getBarWidth(expBar) / 2.0F + KaKa.scaleWidth(59.0F), 
        		opponentCard.getHeight() / 2.0F - MainActivity.nodeHeight(expBar) / 2.0F - KaKa.scaleHeight(23.5F));
        // Negative gains are written back as 0 in the shared result data, so later readers see the
        // clamped value as well.
        if (KaKa.clanData.opponentResult.levelGain <= 0) {
        	KaKa.clanData.opponentResult.levelGain = 0;
        }
        Label levelGainLabel = (Label)Label.make(new StringBuilder(String.valueOf(KaKa.clanData.opponentResult.levelGain)).toString(), 
        		16.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
        opponentCard.addChild(levelGainLabel);
        levelGainLabel.setPosition(levelGainLabel.getWidth() / 2.0F + KaKa.scaleWidth(53.0F), 
        		expBar.getPositionY() - expBar.getHeight() / 2.0F - levelGainLabel.getHeight() / 2.0F - KaKa.scaleHeight(5.0F));
        if (result == 2) {
        	levelGainLabel.setColor(WYColor3B.make(0, 0, 0));
        }
        if (KaKa.clanData.opponentResult.scoreGain <= 0) {
        	KaKa.clanData.opponentResult.scoreGain = 0;
        }
        Label firendshipGainLabel = (Label)Label.make(new StringBuilder(String.valueOf(KaKa.clanData.opponentResult.scoreGain)).toString(), 
        		16.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
        opponentCard.addChild(firendshipGainLabel);
        firendshipGainLabel.setPosition(firendshipGainLabel.getWidth() / 2.0F + KaKa.scaleWidth(123.0F), 
        		expBar.getPositionY() - expBar.getHeight() / 2.0F - firendshipGainLabel.getHeight() / 2.0F - KaKa.scaleHeight(5.0F));
        if (result == 2) {
        	firendshipGainLabel.setColor(WYColor3B.make(0, 0, 0));
        }
        // Local panel, laid out like the opponent's but 210 scaled units below the top instead of
        // 18.
        selfCard = (Sprite)Sprite.make(MainActivity.loadTexture("GameOver/win_bg.png")).autoRelease(true);
        MainActivity.applyTextureFilter(selfCard);
        selfCard.setPosition(selfCard.getWidth() / 2.0F + KaKa.scaleWidth(13.0F), 
        		this.screenSize.height - selfCard.getHeight() / 2.0F - KaKa.scaleHeight(210.0F));
        addChild(selfCard);
        // Local texture follows result directly: win_bg for 1, lost_bg for 2, draw_bg for 0.
        if (this.result == 0) {
        	selfCard.setTexture(MainActivity.loadTexture("GameOver/draw_bg.png"));
        } else if (this.result == 1) {
        	selfCard.setTexture(MainActivity.loadTexture("GameOver/win_bg.png"));
        } else if (this.result == 2) {
        	selfCard.setTexture(MainActivity.loadTexture("GameOver/lost_bg.png"));
        }
        
        Sprite selfPhoto = (Sprite)Sprite.make(MainActivity.loadBackgroundTexture(
        		String.format("User_Head_Img/user_icon_%d.jpg", new Object[] { 
        				Short.valueOf(KaKa.clanData.selfResult.headId) }))).autoRelease();
        selfPhoto.setAutoFit(true);
        selfPhoto.setContentSize(KaKa.scaleWidth(55.0F), KaKa.scaleHeight(55.0F));
        selfCard.addChild(selfPhoto);
        selfPhoto.setPosition(selfPhoto.getWidth() / 2.0F + KaKa.scaleWidth(22.0F), 
        		selfCard.getHeight() - selfPhoto.getHeight() / 2.0F - KaKa.scaleHeight(24.0F));
        
        Sprite selfFrame = (Sprite)Sprite.make(MainActivity.loadTexture(
        		String.format("User_Head_Img/user_head_bg_%d.png", new Object[] { 
        				Short.valueOf(KaKa.clanData.selfResult.headBgId) }))).autoRelease();
        selfFrame.setAutoFit(true);
        selfFrame.setContentSize(KaKa.scaleWidth(58.0F), KaKa.scaleHeight(58.0F));
        selfCard.addChild(selfFrame);
        selfFrame.setPosition(selfPhoto.getPositionX(), selfPhoto.getPositionY());
        
        Label selfNameLabel = (Label)Label.make(KaKa.playerData.name, 12.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
        selfCard.addChild(selfNameLabel);
        selfNameLabel.setPosition(selfNameLabel.getWidth() / 2.0F + KaKa.scaleWidth(22.0F), KaKa.scaleHeight(84.0F));
        if (this.result == 1) {
        	selfNameLabel.setColor(WYColor3B.make(0, 0, 0));
        }
        short selfDisplayLevel;
        // If no left seat is established, use self player's level; otherwise take the lower of the two
        if (KaKa.leftSeat == null) {
        	selfDisplayLevel = KaKa.clanData.selfResult.level;
        } else {
        	selfDisplayLevel = KaKa.leftSeat.level;
        	if (KaKa.leftSeat.level > KaKa.clanData.selfResult.level) {
        		selfDisplayLevel = KaKa.clanData.selfResult.level;
        	}
        }
        selfLevelLabel = (Label)Label.make(new StringBuilder(String.valueOf(selfDisplayLevel)).toString(), 
        		15.0F * KaKa.textScale, 3, 
        		"DroidSans").autoRelease();
        selfCard.addChild(selfLevelLabel);
        selfLevelLabel.setPosition(KaKa.scaleWidth(37.0F), selfCard.getHeight() / 2.0F - selfLevelLabel.getHeight() / 2.0F - KaKa.scaleHeight(16.0F));
        if (this.result == 1) {
        	selfLevelLabel.setColor(WYColor3B.make(0, 0, 0));
        }
        ProgressTimer selfExpBar = (ProgressTimer)ProgressTimer.make(MainActivity.loadTexture("GameOver/over_exp.png")).autoRelease();
        selfExpBar.setScale(KaKa.horizontalScale, KaKa.densityScale);
        selfCard.addChild(selfExpBar);
        selfExpBar.setStyle(3);
        float selfExpPercent = 0.0F;
        // Unlike the opponent bar, this one uses playerData level and exp rather than the match
        // result, with the same formula and the same 0-200 guard.
        if ((KaKa.playerData.level >= 0) && (KaKa.playerData.level <= 200))
        {
          long expRange = KaKa.extraValues[(KaKa.playerData.level + 1)] - KaKa.extraValues[KaKa.playerData.level];
          selfExpPercent = (float)((double)(KaKa.playerData.exp - KaKa.extraValues[KaKa.playerData.level]) / expRange * 100.0D);
        }
        selfExpBar.setPercentage(selfExpPercent);
        selfExpBar.setPosition(MainActivity.getBarWidth(selfExpBar) / 2.0F + KaKa.scaleWidth(59.0F), 
        		selfCard.getHeight() / 2.0F - MainActivity.nodeHeight(selfExpBar) / 2.0F - KaKa.scaleHeight(23.5F));
        if (KaKa.clanData.selfResult.levelGain <= 0) {
        	KaKa.clanData.selfResult.levelGain = 0;
        }
        Label selfLevelGainLabel = (Label)Label.make(new StringBuilder(String.valueOf(KaKa.clanData.selfResult.levelGain)).toString(), 
        		16.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
        selfCard.addChild(selfLevelGainLabel);
        selfLevelGainLabel.setPosition(selfLevelGainLabel.getWidth() / 2.0F + KaKa.scaleWidth(53.0F), 
        		selfExpBar.getPositionY() - selfExpBar.getHeight() / 2.0F - selfLevelGainLabel.getHeight() / 2.0F - KaKa.scaleHeight(5.0F));
        if (this.result == 1) {
        	selfLevelGainLabel.setColor(WYColor3B.make(0, 0, 0));
        }
        if (KaKa.clanData.selfResult.scoreGain <= 0) {
        	KaKa.clanData.selfResult.scoreGain = 0;
        }
        Label selfFriendshipGainLabel = (Label)Label.make(new StringBuilder(String.valueOf(KaKa.clanData.selfResult.scoreGain)).toString(), 
        		16.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
        selfCard.addChild(selfFriendshipGainLabel);
        selfFriendshipGainLabel.setPosition(selfFriendshipGainLabel.getWidth() / 2.0F + KaKa.scaleWidth(123.0F), 
        		selfExpBar.getPositionY() - selfExpBar.getHeight() / 2.0F - selfFriendshipGainLabel.getHeight() / 2.0F - KaKa.scaleHeight(5.0F));
        if (this.result == 1) {
        	selfFriendshipGainLabel.setColor(WYColor3B.make(0, 0, 0));
        }
        // The last two arguments give the target and the name of the method to call, so renaming
        // onAddFriend means changing this string too; the same holds for every button below.
        Button addFriendButton = (Button)Button.make(
        		MainActivity.loadButtonImage("GameOver/Button/btn_over_firend_normal.png"), 
        		MainActivity.loadButtonImage("GameOver/Button/btn_over_firend_pressed.png"), 
        		MainActivity.loadButtonImage("GameOver/Button/btn_over_firend_disabled.png"), null, this, "onAddFriend").autoRelease();
        addFriendButton.setPosition(opponentCard.getPositionX() + KaKa.scaleHeight(3.0F), 
        		opponentCard.getPositionY() - opponentCard.getHeight() / 2.0F - addFriendButton.getHeight() / 2.0F + KaKa.scaleHeight(10.5F));
        addChild(addFriendButton);
        
        // handSide 1 puts the icon beside the local photo and 2 beside the opponent's; any other
        // value still adds it to the local panel but hides it.
        Sprite firstHandicon = (Sprite)Sprite.make(MainActivity.loadTexture("GameOver/upper_hande.png")).autoRelease();
        MainActivity.applyTextureFilter(firstHandicon);
        if (KaKa.clanData.handSide == 1) {
          selfCard.addChild(firstHandicon);
          firstHandicon.setPosition(selfPhoto.getPositionX() + KaKa.scaleWidth(27.0F), 
        		  selfPhoto.getPositionY() + KaKa.scaleHeight(20.0F));
        } else if (KaKa.clanData.handSide == 2) {
          opponentCard.addChild(firstHandicon);
          firstHandicon.setPosition(opponentPhoto.getPositionX() + KaKa.scaleWidth(27.0F), 
        		  opponentPhoto.getPositionY() + KaKa.scaleHeight(20.0F));
        } else {
          selfCard.addChild(firstHandicon);
          firstHandicon.setPosition(selfPhoto.getPositionX() + KaKa.scaleWidth(27.0F), 
        		  selfPhoto.getPositionY() + KaKa.scaleHeight(20.0F));
          firstHandicon.setVisible(false);
        }
        // Card width comes from one frame texture scaled horizontally, so the row layout treats
        // every card frame as this wide.
        float cardWidth = MainActivity.loadTexture("Card_Bg/card_selected_bg_0.png").getWidth() * KaKa.horizontalScale;
        // Gap shared by the five spaces around four cards in the width left after the panel.
        // Example: width 800, panel 200, scale 1 and cardWidth 100 give (800 - 200 - 37.5 - 400) /
        // 5 = 32.5.
        float cardGap = (this.screenSize.width - selfCard.getWidth() - 
        		KaKa.scaleWidth(37.5F) - 4.0F * cardWidth) / 5.0F;
        
        Sprite separator = (Sprite)Sprite.make(MainActivity.loadTexture("GameOver/over_card_bg.png")).autoRelease();
        MainActivity.applyTextureFilter(separator);
        addChild(separator);
        
        // One loop builds all eight cards: i 0-3 the opponent row from KaKa.enemyTeamCards, i 4-7
        // the local row from cardData, both mapped through the result's cardIndexes.
        for (int i = 0; i < 8; i++) {
        	Sprite card;
        	int baseIndex;
        	Sprite cardBg;
        	Label battleLabel;
        	Label health;
        	Sprite imgshow;
        	
            if (i < 4) {
            	card = cards[i] = (Sprite)Sprite.make(
            			MainActivity.loadTexture(
            					String.format("Card_Role/a_%d_%d.png", 
            							new Object[] { 
            							Integer.valueOf(KaKa.enemyTeamCards[KaKa.clanData.opponentResult.cardIndexes[i]].cardId), Short.valueOf(KaKa.enemyTeamCards[KaKa.clanData.opponentResult.cardIndexes[i]].stage) }))).autoRelease(true);
            	MainActivity.applyTextureFilter(card);
            	addChild(card);
            	// Centre x of slot i: panel width plus 30 scaled units, then i + 1 gaps and i
            	// whole cards plus half a card. With the numbers above, i = 0 gives 200 + 30 +
            	// 32.5 + 50 = 312.5, and each later slot is 132.5 further right.
            	card.setPosition(selfCard.getWidth() + KaKa.scaleWidth(30.0F) + (i + 1) * cardGap + cardWidth * (i * 2 + 1) / 2.0F, 
            			this.screenSize.height - card.getHeight() / 2.0F - KaKa.scaleHeight(46.5F));
            	
            	// baseIndex equals i, so every array filled here shares the indexing of cards.
            	baseIndex = i;
            	cardBg = cardSelectedBgs[baseIndex] = (Sprite)Sprite.make(MainActivity.loadTexture(
            			String.format("Card_Bg/card_selected_bg_%d.png", new Object[] { 
            					Short.valueOf(KaKa.enemyTeamCards[KaKa.clanData.opponentResult.cardIndexes[i]].frameType) }))).autoRelease();
            	MainActivity.applyTextureFilter(cardBg);
            	card.addChild(cardBg);
            	cardBg.setPosition(card.getWidth() / 2.0F, card.getHeight() / 2.0F - KaKa.scaleHeight(12.0F));
            	
            	battleLabel = cardAttackLabels[baseIndex] = (Label)Label.make(
            			new StringBuilder(String.valueOf(KaKa.enemyTeamCards[KaKa.clanData.opponentResult.cardIndexes[i]].attack)).toString(), 
            			12.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
            	card.addChild(battleLabel);
            	battleLabel.setPosition(KaKa.scaleWidth(19.5F) - battleLabel.getWidth() / 2.0F, card.getHeight() - KaKa.scaleHeight(12.0F));
            	
            	health = this.cardDefenseLabels[baseIndex] = (Label)Label.make(
            			new StringBuilder(String.valueOf(KaKa.enemyTeamCards[KaKa.clanData.opponentResult.cardIndexes[i]].defense)).toString(),
            			12.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
            	card.addChild(health);
            	health.setPosition(KaKa.scaleWidth(27.0F) + health.getWidth() / 2.0F, card.getHeight() - KaKa.scaleHeight(12.0F));
            	
            	imgshow = this.raceIcons[baseIndex] = (Sprite)Sprite.make(MainActivity.loadTexture(String.format("GameLayer/card_race_%d.png", new Object[] { Short.valueOf(KaKa.enemyTeamCards[KaKa.clanData.opponentResult.cardIndexes[i]].race) }))).autoRelease();
            	MainActivity.applyTextureFilter(imgshow);
            	card.addChild(imgshow);
            	imgshow.setPosition(card.getWidth() - imgshow.getWidth() / 2.0F - KaKa.scaleWidth(4.05F), card.getHeight() - imgshow.getHeight() / 2.0F + KaKa.scaleHeight(19.05F));
            	
            	levelIcons[baseIndex] = (Sprite)Sprite.make(MainActivity.loadTexture(String.format("Level/level_%d_%d.png", new Object[] { Short.valueOf(KaKa.enemyTeamCards[KaKa.clanData.opponentResult.cardIndexes[i]].level), 
            			Short.valueOf(KaKa.enemyTeamCards[KaKa.clanData.opponentResult.cardIndexes[i]].stage) }))).autoRelease();
            	MainActivity.applyTextureFilter(levelIcons[baseIndex]);
            	card.addChild(levelIcons[baseIndex]);
            	levelIcons[baseIndex].setPosition(levelIcons[baseIndex].getWidth() / 2.0F + KaKa.scaleWidth(4.95F), card.getHeight() / 2.0F - KaKa.scaleHeight(37.5F));
            	
            	Sprite expBg = this.expBgs[baseIndex] = (Sprite)Sprite.make(MainActivity.loadTexture("Card_Bg/card_exp_pro_bg.png")).autoRelease();
            	MainActivity.applyTextureFilter(expBg);
            	card.addChild(expBg);
            	expBg.setPosition(card.getWidth() / 2.0F, card.getHeight() / 2.0F - KaKa.scaleHeight(49.5F));
            	
            	ProgressTimer expFill = this.expSecondaryBars[baseIndex] = (ProgressTimer)ProgressTimer.make(MainActivity.loadTexture("Card_Bg/card_exp_pro_secondary.png")).autoRelease();
            	expFill.setScale(KaKa.horizontalScale, KaKa.densityScale);
            	expFill.setStyle(3);
            	// Both opponent exp bars show the same percentage from the result data; only the
            	// local row gives the two bars different values.
            	expFill.setPercentage(KaKa.clanData.opponentResult.cardExpPercents[i]);
            	card.addChild(expFill);
            	expFill.setPosition(card.getWidth() / 2.0F, card.getHeight() / 2.0F - KaKa.scaleHeight(49.5F));
            	
            	ProgressTimer expPrimary = this.expBars[baseIndex] = (ProgressTimer)ProgressTimer.make(MainActivity.loadTexture("Card_Bg/card_exp_pro.png")).autoRelease();
            	expPrimary.setScale(KaKa.horizontalScale, KaKa.densityScale);
            	expPrimary.setStyle(3);
            	expPrimary.setPercentage(KaKa.clanData.opponentResult.cardExpPercents[i]);
            	card.addChild(expPrimary);
            	expPrimary.setPosition(card.getWidth() / 2.0F, card.getHeight() / 2.0F - KaKa.scaleHeight(49.5F));
            	
            	// A card whose level equals its stage has all three exp bar nodes hidden.
            	if (KaKa.enemyTeamCards[KaKa.clanData.opponentResult.cardIndexes[i]].level == 
            			KaKa.enemyTeamCards[KaKa.clanData.opponentResult.cardIndexes[i]].stage) {
            		expBg.setVisible(false);
            		expFill.setVisible(false);
            		expPrimary.setVisible(false);
            	}
            	// skillState 0 shows "无技能" (no skill), 1 shows "技能未激活" (skill not activated) and 2
            	// the skill text; any other state creates no label and leaves the array entry
            	// null.
            	if (KaKa.enemyTeamCards[KaKa.clanData.opponentResult.cardIndexes[i]].skillState == 0) {
            		skillLabels[baseIndex] = (Label)Label.make("无技能", 11.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
            		card.addChild(skillLabels[baseIndex]);
            		skillLabels[baseIndex].setPosition(skillLabels[baseIndex].getWidth() / 2.0F + KaKa.scaleWidth(30.0F), -KaKa.scaleHeight(11.0F));
            	} else if (KaKa.enemyTeamCards[KaKa.clanData.opponentResult.cardIndexes[i]].skillState == 1) {
            		skillLabels[baseIndex] = (Label)Label.make("技能未激活", 11.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
            		card.addChild(skillLabels[baseIndex]);
            		skillLabels[baseIndex].setPosition(skillLabels[baseIndex].getWidth() / 2.0F + KaKa.scaleWidth(30.0F), -KaKa.scaleHeight(11.0F));
            	} else if (KaKa.enemyTeamCards[KaKa.clanData.opponentResult.cardIndexes[i]].skillState == 2) {
            		// Each "P1" and "P2" in the text becomes the absolute value of the matching
            		// number. Example: "deal P1 damage" with skillValue1 -30 becomes "deal 30
            		// damage".
            		String skillPreview = KaKa.enemyTeamCards[KaKa.clanData.opponentResult.cardIndexes[i]].skillText.replaceAll("P1", 
            				new StringBuilder(String.valueOf(Math.abs(KaKa.enemyTeamCards[KaKa.clanData.opponentResult.cardIndexes[i]].skillValue1))).toString()).replaceAll("P2", 
            						new StringBuilder(String.valueOf(Math.abs(KaKa.enemyTeamCards[KaKa.clanData.opponentResult.cardIndexes[i]].skillValue2))).toString());
            		skillLabels[baseIndex] = (Label)Label.make(skillPreview, 11.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
            		card.addChild(skillLabels[baseIndex]);
            		skillLabels[baseIndex].setPosition(skillLabels[baseIndex].getWidth() / 2.0F + KaKa.scaleWidth(30.0F), -KaKa.scaleHeight(11.0F));
            	}
            	// Passive skill text follows the same three states, placed 24 scaled units lower
            	// than the active skill line.
            	if (KaKa.enemyTeamCards[KaKa.clanData.opponentResult.cardIndexes[i]].passiveState == 0) {
            		passiveSkillLabels[baseIndex] = (Label)Label.make("无技能", 11.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
            		card.addChild(passiveSkillLabels[baseIndex]);
            		passiveSkillLabels[baseIndex].setPosition(passiveSkillLabels[baseIndex].getWidth() / 2.0F + KaKa.scaleWidth(30.0F), 
            				-KaKa.scaleHeight(35.0F));
            	} else if (KaKa.enemyTeamCards[KaKa.clanData.opponentResult.cardIndexes[i]].passiveState == 1) {
            		passiveSkillLabels[baseIndex] = (Label)Label.make("技能未激活", 11.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
            		card.addChild(passiveSkillLabels[baseIndex]);
            		passiveSkillLabels[baseIndex].setPosition(passiveSkillLabels[baseIndex].getWidth() / 2.0F + KaKa.scaleWidth(30.0F), -KaKa.scaleHeight(35.0F));
            	} else if (KaKa.enemyTeamCards[KaKa.clanData.opponentResult.cardIndexes[i]].passiveState == 2) {
            		String description = KaKa.enemyTeamCards[KaKa.clanData.opponentResult.cardIndexes[i]].passiveText.replaceAll("P1", 
            				new StringBuilder(String.valueOf(Math.abs(KaKa.enemyTeamCards[KaKa.clanData.opponentResult.cardIndexes[i]].passiveValue1))).toString()).replaceAll("P2", 
            						new StringBuilder(String.valueOf(Math.abs(KaKa.enemyTeamCards[KaKa.clanData.opponentResult.cardIndexes[i]].passiveValue2))).toString());
            		passiveSkillLabels[baseIndex] = (Label)Label.make(description, 11.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
            		card.addChild(passiveSkillLabels[baseIndex]);
            		passiveSkillLabels[baseIndex].setPosition(passiveSkillLabels[baseIndex].getWidth() / 2.0F + KaKa.scaleWidth(30.0F), -KaKa.scaleHeight(35.0F));
            	}
            	cardNameLabels[baseIndex] = (Label)Label.make(KaKa.enemyTeamCards[KaKa.clanData.opponentResult.cardIndexes[i]].name, 
            			11.0F * KaKa.textScale, 
            			3, "DroidSans").autoRelease();
            	card.addChild(cardNameLabels[baseIndex]);
            	cardNameLabels[baseIndex].setPosition(cardNameLabels[baseIndex].getWidth() / 2.0F + KaKa.scaleWidth(7.5F), 
            			card.getHeight() + KaKa.scaleHeight(12.0F));
            	resultIcons[baseIndex] = (Sprite)Sprite.make(MainActivity.loadTexture("GameLayer/card_lost_icon.png")).autoRelease();
            	MainActivity.applyTextureFilter(resultIcons[baseIndex]);
            	// cardResults 1 shows the win icon and -1 the lost icon; any other value keeps the
            	// lost texture but hides it.
            	if (KaKa.clanData.opponentResult.cardResults[i] == 1) {
            		resultIcons[baseIndex].setTexture(MainActivity.loadTexture("GameLayer/card_win_icon.png"));
            	} else if (KaKa.clanData.opponentResult.cardResults[i] == -1) {
            		resultIcons[baseIndex].setTexture(MainActivity.loadTexture("GameLayer/card_lost_icon.png"));
            	} else {
            		resultIcons[baseIndex].setVisible(false);
            	}
            	card.addChild(resultIcons[baseIndex]);
            	resultIcons[baseIndex].setPosition(card.getWidth() - resultIcons[baseIndex].getWidth() / 2.0F - KaKa.scaleWidth(3.0F), 
            			card.getHeight() / 2.0F - KaKa.scaleHeight(28.5F));
            	// addFlags 0 selects if_add_0 and any other value if_add_1; the yellow number
            	// beside the icon is the card's addValues entry.
            	if (KaKa.clanData.opponentResult.addFlags[i] == 0) {
            		addIcons[baseIndex] = (Sprite)Sprite.make(MainActivity.loadTexture("GameOver/if_add_0.png")).autoRelease();
            	} else{
            		addIcons[baseIndex] = (Sprite)Sprite.make(MainActivity.loadTexture("GameOver/if_add_1.png")).autoRelease();
            	}
            	MainActivity.applyTextureFilter(addIcons[baseIndex]);
            	card.addChild(addIcons[baseIndex]);
            	addIcons[baseIndex].setPosition(card.getWidth() - addIcons[baseIndex].getWidth() / 2.0F + KaKa.scaleWidth(7.5F), card.getHeight() / 2.0F);
            	addLabels[baseIndex] = (Label)Label.make(new StringBuilder(String.valueOf(KaKa.clanData.opponentResult.addValues[i])).toString(), 11.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
            	addLabels[baseIndex].setColor(WYColor3B.make(255, 255, 0));
            	card.addChild(addLabels[baseIndex]);
            	addLabels[baseIndex].setPosition(addIcons[baseIndex].getPositionX() + KaKa.scaleWidth(7.5F), card.getHeight() / 2.0F);
            } else {
            	// teamIndex is the slot 0-3 in the bottom row; its cards-array entry is i =
            	// teamIndex + 4.
            	int teamIndex = i - 4;
            	card = cards[i] = (Sprite)Sprite.make(MainActivity.loadTexture(
            			String.format("Card_Role/a_%d_%d.png", new Object[] { 
            			Integer.valueOf(cardData[KaKa.clanData.selfResult.cardIndexes[teamIndex]].cardId), Short.valueOf(cardData[KaKa.clanData.selfResult.cardIndexes[teamIndex]].stage) }))).autoRelease();
            	MainActivity.applyTextureFilter(card);
            	addChild(card);
            	// Same x formula as the top row; y puts the card's top edge 6 scaled units above
            	// the screen middle.
            	card.setPosition(selfCard.getWidth() + KaKa.scaleWidth(30.0F) + (teamIndex + 1) * cardGap + cardWidth * (teamIndex * 2 + 1) / 2.0F, 
            			this.screenSize.height / 2.0F - card.getHeight() / 2.0F + KaKa.scaleHeight(6.0F));
            	
            	baseIndex = i;
            	cardBg = cardSelectedBgs[baseIndex] = (Sprite)Sprite.make(MainActivity.loadTexture(
            			String.format("Card_Bg/card_selected_bg_%d.png", new Object[] { 
            			Short.valueOf(cardData[KaKa.clanData.selfResult.cardIndexes[teamIndex]].frameType) }))).autoRelease();
            	MainActivity.applyTextureFilter(cardBg);
            	card.addChild(cardBg);
            	cardBg.setPosition(card.getWidth() / 2.0F, card.getHeight() / 2.0F - KaKa.scaleHeight(12.0F));
            	
            	battleLabel = cardAttackLabels[baseIndex] = (Label)Label.make(new StringBuilder(String.valueOf(cardData[KaKa.clanData.selfResult.cardIndexes[teamIndex]].attack)).toString(), 
            			12.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
            	card.addChild(battleLabel);
            	battleLabel.setPosition(KaKa.scaleWidth(19.5F) - battleLabel.getWidth() / 2.0F, card.getHeight() - KaKa.scaleHeight(12.0F));
            	
            	health = cardDefenseLabels[baseIndex] = (Label)Label.make(new StringBuilder(String.valueOf(cardData[KaKa.clanData.selfResult.cardIndexes[teamIndex]].defense)).toString(), 
            			12.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
            	card.addChild(health);
            	health.setPosition(KaKa.scaleWidth(27.0F) + health.getWidth() / 2.0F, card.getHeight() - KaKa.scaleHeight(12.0F));
            	
            	imgshow = raceIcons[baseIndex] = (Sprite)Sprite.make(MainActivity.loadTexture(String.format("GameLayer/card_race_%d.png", 
            			new Object[] { Short.valueOf(cardData[KaKa.clanData.selfResult.cardIndexes[teamIndex]].race) }))).autoRelease();
            	MainActivity.applyTextureFilter(imgshow);
            	card.addChild(imgshow);
            	imgshow.setPosition(card.getWidth() - imgshow.getWidth() / 2.0F - KaKa.scaleWidth(4.05F), card.getHeight() - imgshow.getHeight() / 2.0F + KaKa.scaleHeight(19.05F));
            	
            	levelIcons[baseIndex] = (Sprite)Sprite.make(MainActivity.loadTexture(String.format("Level/level_%d_%d.png", 
            			new Object[] { Short.valueOf(cardData[KaKa.clanData.selfResult.cardIndexes[teamIndex]].level), Short.valueOf(cardData[KaKa.clanData.selfResult.cardIndexes[teamIndex]].stage) }))).autoRelease();
            	MainActivity.applyTextureFilter(levelIcons[baseIndex]);
            	card.addChild(levelIcons[baseIndex]);
            	levelIcons[baseIndex].setPosition(levelIcons[baseIndex].getWidth() / 2.0F + KaKa.scaleWidth(4.95F), card.getHeight() / 2.0F - KaKa.scaleHeight(37.5F));
            	
            	Sprite expBg = expBgs[baseIndex] = (Sprite)Sprite.make(MainActivity.loadTexture("Card_Bg/card_exp_pro_bg.png")).autoRelease();
            	MainActivity.applyTextureFilter(expBg);
            	card.addChild(expBg);
            	expBg.setPosition(card.getWidth() / 2.0F, card.getHeight() / 2.0F - KaKa.scaleHeight(49.5F));
            	
            	ProgressTimer expFill = expSecondaryBars[baseIndex] = (ProgressTimer)ProgressTimer.make(MainActivity.loadTexture("Card_Bg/card_exp_pro_secondary.png")).autoRelease();
            	expFill.setScale(KaKa.horizontalScale, KaKa.densityScale);
            	expFill.setStyle(3);
            	// The secondary bar reads GameLayer.cardExpPercents at the team index plus 4,
            	// while the primary bar shows the card's own exp field; playCardExpUp later
            	// animates the secondary bar only.
            	expFill.setPercentage(GameLayer.cardExpPercents[KaKa.clanData.selfResult.cardIndexes[teamIndex] + 4]);
            	card.addChild(expFill);
            	expFill.setPosition(card.getWidth() / 2.0F, card.getHeight() / 2.0F - KaKa.scaleHeight(49.5F));
            	
            	ProgressTimer expPrimary = expBars[baseIndex] = (ProgressTimer)ProgressTimer.make(MainActivity.loadTexture("Card_Bg/card_exp_pro.png")).autoRelease();
            	expPrimary.setScale(KaKa.horizontalScale, KaKa.densityScale);
            	expPrimary.setStyle(3);
            	expPrimary.setPercentage(cardData[KaKa.clanData.selfResult.cardIndexes[teamIndex]].exp);
            	card.addChild(expPrimary);
            	expPrimary.setPosition(card.getWidth() / 2.0F, card.getHeight() / 2.0F - KaKa.scaleHeight(49.5F));
            	
            	if (cardData[KaKa.clanData.selfResult.cardIndexes[teamIndex]].level == cardData[KaKa.clanData.selfResult.cardIndexes[teamIndex]].stage) {
            		expBg.setVisible(false);
            		expFill.setVisible(false);
            		expPrimary.setVisible(false);
            	}
            	if (cardData[KaKa.clanData.selfResult.cardIndexes[teamIndex]].skillState == 0) {
            		skillLabels[baseIndex] = (Label)Label.make("无技能", 11.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
            		card.addChild(skillLabels[baseIndex]);
            		skillLabels[baseIndex].setPosition(skillLabels[baseIndex].getWidth() / 2.0F + KaKa.scaleWidth(30.0F), 
            				-KaKa.scaleHeight(11.0F));
            	} else if (cardData[KaKa.clanData.selfResult.cardIndexes[teamIndex]].skillState == 1) {
            		skillLabels[baseIndex] = (Label)Label.make("技能未激活", 11.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
            		card.addChild(skillLabels[baseIndex]);
            		skillLabels[baseIndex].setPosition(skillLabels[baseIndex].getWidth() / 2.0F + KaKa.scaleWidth(30.0F), 
            				-KaKa.scaleHeight(11.0F));
            	} else if (cardData[KaKa.clanData.selfResult.cardIndexes[teamIndex]].skillState == 2) {
            		String skillPreview = cardData[KaKa.clanData.selfResult.cardIndexes[teamIndex]].skillText.replaceAll("P1", 
            				new StringBuilder(String.valueOf(Math.abs(cardData[KaKa.clanData.selfResult.cardIndexes[teamIndex]].skillValue1))).toString()).replaceAll("P2", 
            						new StringBuilder(String.valueOf(Math.abs(cardData[KaKa.clanData.selfResult.cardIndexes[teamIndex]].skillValue2))).toString());
            		skillLabels[baseIndex] = (Label)Label.make(skillPreview, 
            				11.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
            		card.addChild(skillLabels[baseIndex]);
            		skillLabels[baseIndex].setPosition(skillLabels[baseIndex].getWidth() / 2.0F + KaKa.scaleWidth(30.0F), 
            				-KaKa.scaleHeight(11.0F));
            	}
            	if (cardData[KaKa.clanData.selfResult.cardIndexes[teamIndex]].passiveState == 0) {
            		passiveSkillLabels[baseIndex] = (Label)Label.make("无技能", 11.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
            		card.addChild(passiveSkillLabels[baseIndex]);
            		passiveSkillLabels[baseIndex].setPosition(passiveSkillLabels[baseIndex].getWidth() / 2.0F + KaKa.scaleWidth(30.0F), 
            				-KaKa.scaleHeight(35.0F));
            	} else if (cardData[KaKa.clanData.selfResult.cardIndexes[teamIndex]].passiveState == 1) {
            		passiveSkillLabels[baseIndex] = (Label)Label.make("技能未激活", 11.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
            		card.addChild(passiveSkillLabels[baseIndex]);
            		passiveSkillLabels[baseIndex].setPosition(passiveSkillLabels[baseIndex].getWidth() / 2.0F + KaKa.scaleWidth(30.0F), 
            				-KaKa.scaleHeight(35.0F));
            	} else if (cardData[KaKa.clanData.selfResult.cardIndexes[teamIndex]].passiveState == 2) {
            		String description = cardData[KaKa.clanData.selfResult.cardIndexes[teamIndex]].passiveText.replaceAll("P1", 
            				new StringBuilder(String.valueOf(Math.abs(cardData[KaKa.clanData.selfResult.cardIndexes[teamIndex]].passiveValue1))).toString()).replaceAll("P2", 
            						new StringBuilder(String.valueOf(Math.abs(cardData[KaKa.clanData.selfResult.cardIndexes[teamIndex]].passiveValue2))).toString());
            		passiveSkillLabels[baseIndex] = (Label)Label.make(description, 11.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
            		card.addChild(passiveSkillLabels[baseIndex]);
            		passiveSkillLabels[baseIndex].setPosition(passiveSkillLabels[baseIndex].getWidth() / 2.0F + KaKa.scaleWidth(30.0F), 
            				-KaKa.scaleHeight(35.0F));
            	}
            	cardNameLabels[baseIndex] = (Label)Label.make(cardData[KaKa.clanData.selfResult.cardIndexes[teamIndex]].name, 11.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
            	card.addChild(cardNameLabels[baseIndex]);
            	cardNameLabels[baseIndex].setPosition(cardNameLabels[baseIndex].getWidth() / 2.0F + KaKa.scaleWidth(7.5F), 
            			card.getHeight() + KaKa.scaleHeight(12.0F));
            	resultIcons[baseIndex] = (Sprite)Sprite.make(MainActivity.loadTexture("GameLayer/card_lost_icon.png")).autoRelease();
            	MainActivity.applyTextureFilter(resultIcons[baseIndex]);
            	if (KaKa.clanData.selfResult.cardResults[teamIndex] == 1) {
            		resultIcons[baseIndex].setTexture(MainActivity.loadTexture("GameLayer/card_win_icon.png"));
            	} else if (KaKa.clanData.selfResult.cardResults[teamIndex] == -1) {
            		resultIcons[baseIndex].setTexture(MainActivity.loadTexture("GameLayer/card_lost_icon.png"));
            	} else {
            		resultIcons[baseIndex].setVisible(false);
            	}
            	card.addChild(resultIcons[baseIndex]);
            	// Result icon sits 30 scaled units below the card centre here, against 28.5 in the
            	// opponent row.
            	resultIcons[baseIndex].setPosition(card.getWidth() - resultIcons[baseIndex].getWidth() / 2.0F - KaKa.scaleWidth(3.0F), 
            			card.getHeight() / 2.0F - KaKa.scaleHeight(30.0F));
            	if (KaKa.clanData.selfResult.addFlags[teamIndex] == 0) {
            		addIcons[baseIndex] = (Sprite)Sprite.make(MainActivity.loadTexture("GameOver/if_add_0.png")).autoRelease();
            	} else {
            		addIcons[baseIndex] = (Sprite)Sprite.make(MainActivity.loadTexture("GameOver/if_add_1.png")).autoRelease();
            	}
            	MainActivity.applyTextureFilter(addIcons[baseIndex]);
            	card.addChild(addIcons[baseIndex]);
            	addIcons[baseIndex].setPosition(card.getWidth() - addIcons[baseIndex].getWidth() / 2.0F + KaKa.scaleWidth(7.5F), card.getHeight() / 2.0F);
            	addLabels[baseIndex] = (Label)Label.make(new StringBuilder(String.valueOf(KaKa.clanData.selfResult.addValues[teamIndex])).toString(), 11.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
            	addLabels[baseIndex].setColor(WYColor3B.make(255, 255, 0));
            	card.addChild(addLabels[baseIndex]);
            	addLabels[baseIndex].setPosition(addIcons[baseIndex].getPositionX() + KaKa.scaleWidth(7.5F), card.getHeight() / 2.0F);
            }
        }
    	// Separator x is halfway between the centres of cards 1 and 2, since neighbouring centres
    	// are cardWidth + cardGap apart; y is one card height below card 1's centre, less a
    	// quarter gap.
    	separator.setPosition(cards[1].getPositionX() + (cardWidth + cardGap) / 2.0F, cards[1].getPositionY() - 
            		cards[1].getHeight() - cardGap / 4.0F);
        
        // Match totals: "经验" experience, "铜板" copper cast to int for display, and "积分" points,
        // which is the clamped scoreGain.
        Label selflevelLabel = (Label)Label.make("经验: " + KaKa.clanData.selfResult.exp, 17.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
        selflevelLabel.setPosition(selflevelLabel.getWidth() / 2.0F + KaKa.scaleWidth(30.0F), selflevelLabel.getHeight() / 2.0F + KaKa.scaleHeight(33.0F));
        addChild(selflevelLabel);
        
        Label selfCopperLabel = (Label)Label.make("铜板: " + (int)KaKa.clanData.selfResult.copper, 17.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
        selfCopperLabel.setPosition(selfCopperLabel.getWidth() / 2.0F + KaKa.scaleWidth(30.0F), selfCopperLabel.getHeight() / 2.0F + KaKa.scaleHeight(6.0F));
        addChild(selfCopperLabel);
        
        Label selfRewardLabel = (Label)Label.make("积分: " + KaKa.clanData.selfResult.scoreGain, 17.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
        selfRewardLabel.setPosition(selfRewardLabel.getWidth() / 2.0F + KaKa.scaleWidth(165.0F),
        		selfRewardLabel.getHeight() / 2.0F + KaKa.scaleHeight(6.0F));
        addChild(selfRewardLabel);
        
        // Bottom-right button row built right to left: each button's centre is set so its right
        // edge meets the left edge of the button placed before it.
        Button returnGameButton = (Button)Button.make(MainActivity.loadButtonImage("Button/btn_return_normal.png"), 
        		MainActivity.loadButtonImage("Button/btn_return_pressed.png"), null, null, this, "onGameRoom").autoRelease();
        returnGameButton.setPosition(this.screenSize.width - returnGameButton.getWidth() / 2.0F - KaKa.scaleWidth(22.5F), 
        		returnGameButton.getHeight() / 2.0F + KaKa.scaleHeight(7.5F));
        addChild(returnGameButton);
        
        Button taskButton = (Button)Button.make(MainActivity.loadButtonImage("GameOver/Button/btn_over_task_count_normal.png"), 
        		MainActivity.loadButtonImage("GameOver/Button/btn_over_task_count_pressed.png"), null, null, this, "onOverTask").autoRelease();
        taskButton.setPosition(returnGameButton.getPositionX() - returnGameButton.getWidth() / 2.0F - taskButton.getWidth() / 2.0F,
        		taskButton.getHeight() / 2.0F + KaKa.scaleHeight(7.5F));
        addChild(taskButton);
        
        Button startGameButton = (Button)Button.make(MainActivity.loadButtonImage("GameOver/Button/btn_over_start_game_normal.png"), 
        		MainActivity.loadButtonImage("GameOver/Button/btn_over_start_game_pressed.png"), null, null, this, "onFight").autoRelease();
        startGameButton.setPosition(taskButton.getPositionX() - taskButton.getWidth() / 2.0F - startGameButton.getWidth() / 2.0F,
        		startGameButton.getHeight() / 2.0F + KaKa.scaleHeight(7.5F));
        addChild(startGameButton);
        
        // Open and stop buttons share one position; the handlers keep only one of them visible,
        // starting with open.
        twitterOpenButton = (Button)Button.make(MainActivity.loadButtonImage("GameOver/Button/btn_twitter_open_normal.png"), 
        		MainActivity.loadButtonImage("GameOver/Button/btn_twitter_open_pressed.png"), null, null, this, "onTwitterOpen").autoRelease();
        twitterOpenButton.setPosition(startGameButton.getPositionX() - startGameButton.getWidth() / 2.0F - twitterOpenButton.getWidth() / 2.0F - KaKa.scaleWidth(13.5F),
        		twitterOpenButton.getHeight() / 2.0F + KaKa.scaleHeight(7.5F));
        addChild(twitterOpenButton);

        twitterCloseButton = (Button)Button.make(MainActivity.loadButtonImage("GameOver/Button/btn_twitter_stop_normal.png"), 
        		MainActivity.loadButtonImage("GameOver/Button/btn_twitter_stop_pressed.png"), null, null, this, "onTwitterClose").autoRelease();
        twitterCloseButton.setPosition(startGameButton.getPositionX() - startGameButton.getWidth() / 2.0F - twitterCloseButton.getWidth() / 2.0F - KaKa.scaleWidth(13.5F),
        		twitterCloseButton.getHeight() / 2.0F + KaKa.scaleHeight(7.5F));
        addChild(twitterCloseButton);
        twitterCloseButton.setVisible(false);
        
        // Share panel sits just above the open button at z 44, below the 45 the mask gets when a
        // card is lifted.
        twitterBg = (Sprite)Sprite.make(MainActivity.loadTexture("GameOver/twitter_bg.png")).autoRelease(true);
        MainActivity.applyTextureFilter(twitterBg);
        twitterBg.setPosition(twitterOpenButton.getPositionX(), twitterOpenButton.getPositionY() + twitterOpenButton.getHeight() / 2.0F + twitterBg.getHeight() / 2.0F - KaKa.scaleHeight(6.0F));
        addChild(twitterBg);
        twitterBg.setVisible(false);
        reorderChild(twitterBg, 44);
        
        qqButton = (Button)Button.make(MainActivity.loadButtonImage("GameOver/Button/qq_icon.png"), 
        		MainActivity.loadButtonImage("GameOver/Button/qq_icon_pressed.png"), 
        	MainActivity.loadButtonImage("GameOver/Button/qq_icon_disabled.png"), null, this, "onQQ").autoRelease();
        // The QQ button goes below the panel's centre and the Sina button above it, each 7.5
        // scaled units away.
        twitterBg.addChild(qqButton);
        qqButton.setPosition(twitterBg.getWidth() / 2.0F, twitterBg.getHeight() / 2.0F - qqButton.getHeight() / 2.0F - KaKa.scaleHeight(7.5F));
        
        sinaButton = (Button)Button.make(MainActivity.loadButtonImage("GameOver/Button/sina_icon.png"), 
        		MainActivity.loadButtonImage("GameOver/Button/sina_icon_pressed.png"), null, null, this, "onSina").autoRelease();
        twitterBg.addChild(sinaButton);
        sinaButton.setPosition(twitterBg.getWidth() / 2.0F, twitterBg.getHeight() / 2.0F + sinaButton.getHeight() / 2.0F + KaKa.scaleHeight(7.5F));
        
        // Novice panel is built only while teaching is on; noviceButton stays null otherwise,
        // which is what wyTouchesEnded checks.
        if (MainActivity.noviceTeach) {
          noviceBg = (Sprite)Sprite.make(MainActivity.loadTexture("Teaching_Novice/novice_10.png")).autoRelease();
          MainActivity.applyTextureFilter(noviceBg);
          noviceBg.setPosition(this.screenSize.width / 2.0F, this.screenSize.height + noviceBg.getHeight() / 2.0F);
          addChild(noviceBg);
          // Offset that brings the panel from its start to screen centre: start y is height +
          // panel height / 2, and adding this gives height / 2.
          hiddenOffsetY = (-this.screenSize.height / 2.0F - noviceBg.getHeight() / 2.0F);
          
          noviceButton = (Sprite)Sprite.make(MainActivity.loadTexture("GameOver/btn_novice_false.png")).autoRelease();
          MainActivity.applyTextureFilter(noviceButton);
          noviceBg.addChild(noviceButton);
          noviceButton.setPosition(noviceBg.getWidth() - noviceButton.getWidth() / 2.0F - KaKa.scaleWidth(30.0F), 
        		  noviceButton.getHeight() / 2.0F + KaKa.scaleHeight(37.5F));
        }
        // Music resumes only on the pass that will run effects, when game sound is on and it is
        // not already playing.
        if ((MainActivity.effectOn) && (KaKa.gameSound) && 
          (!KaKa.bgMusic.isPlaying())) {
          KaKa.bgMusic.start();
        }
        KaKa.resultPending = false;
        
        // Level-up banner waits fully off the left edge, at the same point where showPlayerLevelUp
        // starts its slide.
        levelUpSprite = (Sprite)Sprite.make(MainActivity.loadTexture("GameOver/LevelUp/player_level_up.png")).autoRelease();
        MainActivity.applyTextureFilter(levelUpSprite);
        levelUpSprite.setPosition(-levelUpSprite.getWidth() / 2.0F, this.screenSize.height / 2.0F);
        addChild(levelUpSprite);
        levelUpSprite.setVisible(false);
        
        Texture2D cardLevelUpTex = MainActivity.loadTexture("GameOver/LevelUp/card_level_up.png");
        // card_level_up.png is a 5 by 4 sheet; frameWidth and frameHeight must hold its frame size
        // before the frameRect calls below read them.
        frameWidth = (cardLevelUpTex.getWidth() / 5.0F);
        frameHeight = (cardLevelUpTex.getHeight() / 4.0F);
        cardLevelUpSprite = (Sprite)Sprite.make(cardLevelUpTex, WYRect.make(0.0F, 0.0F, frameWidth, frameHeight)).autoRelease();
        MainActivity.applyTextureFilter(cardLevelUpSprite);
        addChild(cardLevelUpSprite);
        cardLevelUpSprite.setPosition(this.screenSize.width / 2.0F, this.screenSize.height / 2.0F - KaKa.scaleHeight(12.0F));
        
        cardLevelUpAnimation = new Animation((byte)0);
        // 20 frames at 0.1 s each, read row by row, so one play lasts 2 s.
        cardLevelUpAnimation.a(0.1F, 
          new WYRect[] { frameRect(0, 0), frameRect(1, 0), frameRect(2, 0), frameRect(3, 0), frameRect(4, 0), 
          frameRect(0, 1), frameRect(1, 1), frameRect(2, 1), frameRect(3, 1), frameRect(4, 1), 
          frameRect(0, 2), frameRect(1, 2), frameRect(2, 2), frameRect(3, 2), frameRect(4, 2), 
          frameRect(0, 3), frameRect(1, 3), frameRect(2, 3), frameRect(3, 3), frameRect(4, 3) });
        // GameOverAnimationCallback is registered on the animation together with this layer and
        // the sprite it plays on.
        cardLevelUpAnimation.setCallback(new GameOverAnimationCallback(
          this, cardLevelUpAnimation, cardLevelUpSprite));
        cardLevelUpAnimate = Animate.make(cardLevelUpAnimation);
        cardLevelUpSprite.setVisible(false);
        
        Texture2D expUpTex = MainActivity.loadTexture("GameOver/LevelUp/card_exp_up.png");
        // Same 5 by 4 slicing for the exp effect; the frame fields are recomputed first, and
        // rectangles already built for the previous sheet keep their own values.
        frameWidth = (expUpTex.getWidth() / 5.0F);
        frameHeight = (expUpTex.getHeight() / 4.0F);
        expUpSprite = (Sprite)Sprite.make(expUpTex, WYRect.make(0.0F, 0.0F, frameWidth, frameHeight)).autoRelease();
        MainActivity.applyTextureFilter(expUpSprite);
        addChild(expUpSprite);
        expUpSprite.setPosition(this.screenSize.width / 2.0F, this.screenSize.height / 2.0F);
        
        expUpAnimation = new Animation((byte)0);
        expUpAnimation.a(0.1F, new WYRect[] { 
          frameRect(0, 0), frameRect(1, 0), frameRect(2, 0), frameRect(3, 0), frameRect(4, 0), 
          frameRect(0, 1), frameRect(1, 1), frameRect(2, 1), frameRect(3, 1), frameRect(4, 1), 
          frameRect(0, 2), frameRect(1, 2), frameRect(2, 2), frameRect(3, 2), frameRect(4, 2), 
          frameRect(0, 3), frameRect(1, 3), frameRect(2, 3), frameRect(3, 3), frameRect(4, 3) });
        // No callback here: playCardExpUp wraps this in RepeatForever, so it never ends by itself.
        expUpAnimate = Animate.make(expUpAnimation);
        expUpSprite.setVisible(false);
        
        // Mask centred on the screen and kept hidden until moveCardToCenter shows it under the
        // lifted card.
        maskSprite = (Sprite)Sprite.make(MainActivity.loadTexture("GameOver/LevelUp/mask.png")).autoRelease();
        MainActivity.applyTextureFilter(maskSprite);
        maskSprite.setPosition(this.screenSize.width / 2.0F, this.screenSize.height / 2.0F);
        addChild(maskSprite);
        maskSprite.setVisible(false);
        
        Texture2D taskAnimTex = MainActivity.loadTexture("Task/task_anim.png");
        // task_anim.png is 2 columns by 5 rows; the animation uses nine frames, taking only the
        // first cell of the last row, so one play lasts 0.9 s.
        frameWidth = (taskAnimTex.getWidth() / 2.0F);
        frameHeight = (taskAnimTex.getHeight() / 5.0F);
        taskAnimSprite = (Sprite)Sprite.make(taskAnimTex, WYRect.make(0.0F, 0.0F, frameWidth, frameHeight)).autoRelease();
        MainActivity.applyTextureFilter(taskAnimSprite);
        addChild(taskAnimSprite);
        taskAnimSprite.setPosition(this.screenSize.width - taskAnimSprite.getWidth() / 2.0F - KaKa.scaleWidth(10.0F), 
                this.screenSize.height - taskAnimSprite.getHeight() / 2.0F - KaKa.scaleHeight(10.0F));
        
        taskAnimation = new Animation((byte)0);
        taskAnimation.a(0.1F, 
          new WYRect[] { frameRect(0, 0), frameRect(1, 0), frameRect(0, 1), 
          frameRect(1, 1), frameRect(0, 2), frameRect(1, 2), frameRect(0, 3), frameRect(1, 3), 
          frameRect(0, 4) });
        taskAnimation.setCallback(new GameOverAnimationCallback(
          this, taskAnimation, taskAnimSprite));
        taskAnimate = Animate.make(taskAnimation);
        taskAnimSprite.setVisible(false);
        // z 50 keeps the task animation and the task panel above the mask at 45.
        reorderChild(taskAnimSprite, 50);
        
        taskPanel = (Sprite)Sprite.make(MainActivity.loadTexture("Task/task_tips_bg.png")).autoRelease();
        MainActivity.applyTextureFilter(taskPanel);
        taskPanel.setPosition(taskAnimSprite.getPositionX(), taskAnimSprite.getPositionY());
        addChild(taskPanel);
        taskPanel.setVisible(false);
        reorderChild(taskPanel, 50);
        taskIcon = (Sprite)Sprite.make(MainActivity.loadTexture("Task/task_icon.png")).autoRelease();
        MainActivity.applyTextureFilter(taskIcon);
        taskPanel.addChild(taskIcon);
        taskIcon.setPosition(KaKa.scaleWidth(50.0F), taskPanel.getHeight() / 2.0F);
        taskTitle = (Label)Label.make("任务完成", 17.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
        taskPanel.addChild(taskTitle);
        taskTitle.setPosition(taskTitle.getWidth() / 2.0F + KaKa.scaleWidth(105.0F), taskPanel.getHeight() / 2.0F + KaKa.scaleHeight(18.0F));
        taskTitle.setColor(WYColor3B.make(255, 255, 204));
        progressBg = (Sprite)Sprite.make(MainActivity.loadTexture("Task/progress_bg.png")).autoRelease();
        MainActivity.applyTextureFilter(progressBg);
        taskPanel.addChild(progressBg);
        progressBg.setPosition(KaKa.scaleWidth(215.0F), KaKa.scaleHeight(27.0F));
        progressFg = (Sprite)Sprite.make(MainActivity.loadTexture("Task/progress.png")).autoRelease();
        MainActivity.applyTextureFilter(progressFg);
        taskPanel.addChild(progressFg);
        progressFg.setPosition(progressBg.getPositionX(), progressBg.getPositionY());
        progressTimer = (ProgressTimer)ProgressTimer.make(MainActivity.loadTexture("Task/progress.png")).autoRelease();
        progressTimer.setScale(KaKa.horizontalScale, KaKa.densityScale);
        progressTimer.setStyle(3);
        progressTimer.setPercentage(0.0F);
        taskPanel.addChild(progressTimer);
        progressTimer.setPosition(progressBg.getPositionX(), progressBg.getPositionY());
        // These texts are placeholders; refreshTaskPanel overwrites title, count, reward and bonus
        // before the panel is shown.
        rewardLabel = (Label)Label.make("+3 枚金币", 15.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
        taskPanel.addChild(rewardLabel);
        rewardLabel.setPosition(progressBg.getPositionX(), progressBg.getPositionY());
        rewardLabel.setColor(WYColor3B.make(128, 255, 128));
        completeTimer = (ProgressTimer)ProgressTimer.make(MainActivity.loadTexture("Task/complete.png")).autoRelease();
        completeTimer.setScale(KaKa.horizontalScale, KaKa.densityScale);
        completeTimer.setStyle(3);
        taskPanel.addChild(completeTimer);
        // The complete stamp is tilted 12 degrees and stays empty until playCompleteStamp fills
        // it.
        completeTimer.setRotation(-12.0F);
        completeTimer.setPosition(taskPanel.getWidth() - MainActivity.getBarWidth(completeTimer) / 2.0F - KaKa.scaleWidth(15.0F), taskPanel.getHeight() / 2.0F);
        countLabel = (Label)Label.make("100/255", 12.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
        taskPanel.addChild(countLabel);
        countLabel.setPosition(countLabel.getWidth() / 2.0F + KaKa.scaleWidth(340.0F), progressBg.getPositionY());
        bonusLabel = (Label)Label.make("+8", 35.0F * KaKa.textScale, 
        		3, "DroidSans").autoRelease();
        taskPanel.addChild(bonusLabel);
        bonusLabel.setPosition(taskPanel.getWidth() - KaKa.scaleWidth(77.0F), taskPanel.getHeight() / 2.0F);
        bonusLabel.setColor(WYColor3B.make(204, 255, 0));
        
        // Match panel exists only for match modes above 1. Mode 4 enlarges the panel by 160 by 70
        // units through autofit and lists current and best streak plus a footer; other modes show
        // a name and a value.
        if ((KaKa.matchInfo != null) && (KaKa.matchInfo.mode > 1))
        {
        	matchBg = (Sprite)Sprite.make(MainActivity.loadTexture("GameOver/match_info_bg.png")).autoRelease();
        	if (KaKa.matchInfo.mode == 4) {
        		matchBg.setAutoFit(true);
        		matchBg.setContentSize(KaKa.scaleWidth(matchBg.getWidth() + 160.0F), KaKa.scaleHeight(matchBg.getHeight() + 70.0F));
        	} else {
        		MainActivity.applyTextureFilter(matchBg);
        	}
        	addChild(matchBg);
        	matchBgPos = WYPoint.make(this.screenSize.width / 2.0F, this.screenSize.height + matchBg.getHeight() / 2.0F - KaKa.scaleHeight(28.0F));
        	matchBg.setPosition(matchBgPos);
        	Label matchTitleLabel = (Label)Label.make(KaKa.matchInfo.title, 18.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
        	matchBg.addChild(matchTitleLabel);
        	matchTitleLabel.setPosition(matchBg.getWidth() / 2.0F, matchBg.getHeight() - KaKa.scaleHeight(24.0F));
        	matchTitleLabel.setColor(WYColor3B.make(255, 198, 0));
        	Label remainingTimeLabel = (Label)Label.make("剩余时间：" + KaKa.matchInfo.remainingTime, 18.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
        	matchBg.addChild(remainingTimeLabel);
        	remainingTimeLabel.setPosition(remainingTimeLabel.getWidth() / 2.0F + KaKa.scaleWidth(60.0F), matchBg.getHeight() - KaKa.scaleHeight(58.0F));
        	Label rankLabel = (Label)Label.make("当前排名：" + KaKa.matchInfo.rank + "/" + KaKa.matchInfo.totalCount, 
        			18.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
        	matchBg.addChild(rankLabel);
        	rankLabel.setPosition(rankLabel.getWidth() / 2.0F + KaKa.scaleWidth(60.0F), matchBg.getHeight() - KaKa.scaleHeight(93.0F));
        	if (KaKa.matchInfo.mode == 4) {
        		Label skillNameLabel = (Label)Label.make("当前连胜：" + (int)KaKa.matchInfo.currentValue, 18.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
        		matchBg.addChild(skillNameLabel);
        		skillNameLabel.setPosition(skillNameLabel.getWidth() / 2.0F + KaKa.scaleWidth(60.0F), matchBg.getHeight() - KaKa.scaleHeight(130.0F));
        		Label teleportNameLabel = (Label)Label.make("最大连胜：" + KaKa.matchInfo.maxValue, 18.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
        		matchBg.addChild(teleportNameLabel);
        		teleportNameLabel.setPosition(teleportNameLabel.getWidth() / 2.0F + KaKa.scaleWidth(60.0F), matchBg.getHeight() - KaKa.scaleHeight(167.0F));
        		Label footerLabel = (Label)Label.make(KaKa.matchInfo.footer, 18.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
        		matchBg.addChild(footerLabel);
        		footerLabel.setPosition(matchBg.getWidth() / 2.0F, matchBg.getHeight() - KaKa.scaleHeight(204.0F));
        	} else {
        		// Name followed by maxValue - currentValue, with currentValue itself shown beside
        		// it in a larger gold label.
        		Label skillNameLabel = (Label)Label.make("比赛" + KaKa.matchInfo.name + "：" + (KaKa.matchInfo.maxValue - KaKa.matchInfo.currentValue), 18.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
        		matchBg.addChild(skillNameLabel);
        		skillNameLabel.setPosition(skillNameLabel.getWidth() / 2.0F + KaKa.scaleWidth(60.0F), matchBg.getHeight() - KaKa.scaleHeight(130.0F));
        		// Non-negative values get a leading plus: 5 shows "+5", 0 shows "+0", -3 shows
        		// "-3".
        		String labelText = KaKa.matchInfo.currentValue >= 0 ? "+" + (int)KaKa.matchInfo.currentValue : "" + (int)KaKa.matchInfo.currentValue;
        		Label valueLabel = (Label)Label.make(labelText, 22.0F * KaKa.textScale, 3, "DroidSans").autoRelease();
        		matchBg.addChild(valueLabel);
        		// The value label starts exactly where the name label ends.
        		valueLabel.setPosition(skillNameLabel.getWidth() / 2.0F + skillNameLabel.getPositionX() + valueLabel.getWidth() / 2.0F, 
        				matchBg.getHeight() - KaKa.scaleHeight(127.0F));
        		valueLabel.setColor(WYColor3B.make(255, 198, 0));
        	}
        }
        // Runs the result effects only once, because effectOn is cleared here. fightAllowed is cleared
        // too, which keeps onFight from acting. Actions stay locked and ready stays false until
        // markReady or cancelPending. GameOverStepTask starts the sequence after 1.5 s with phase
        // 0.
        if (MainActivity.effectOn) {
        	KaKa.actionLocked = true;
        	MainActivity.effectOn = false;
        	MainActivity.fightAllowed = false;
        	ready = false;
        	new TextureUnloadThread();
        	phase = 0;
        	timer.schedule(new GameOverStepTask(this), 1500L);
        }
        // Wakes every thread waiting on the pending dialog's lock now that the screen exists.
        if (KaKa.pendingDialog != null) {
        	synchronized (KaKa.pendingDialog.lock) {
        		KaKa.pendingDialog.lock.notifyAll();
        	}
        }
        // Published at the end, so helpers that go through instance see a fully built layer.
        instance = this;
        setTouchEnabled(true);
        setKeyEnabled(true);
        autoRelease(true); 
    }

    /**
     * Reverses moveCardToCenter over 0.3 s: the mask fades from opaque to clear, staying visible
     * at alpha 0, while the selected card moves from screen centre to startPos and shrinks from
     * 1.26 to 1. Only the move carries the end callback; the scale has the same duration, so both
     * are done when it fires. selectedIndex must not change between lifting and returning a card.
     */
    static void returnCardToSlot(GameOver over) {
        IntervalAction fadeOutAction = (IntervalAction)FadeTo.make(0.2F, 255, 0).autoRelease();
        over.maskSprite.runAction(fadeOutAction);
        over.cardReturnAction = (IntervalAction)MoveTo.make(0.3F, over.screenSize.width / 2.0F, over.screenSize.height / 2.0F, 
        		over.startPos.x, over.startPos.y).autoRelease();
        IntervalAction shrinkAction = (IntervalAction)ScaleTo.make(0.3F, 1.26F, 1.0F).autoRelease();
        IntervalAction spawnAction = (IntervalAction)Spawn.make(over.cardReturnAction, shrinkAction).autoRelease();
        over.cards[over.selectedIndex].runAction(spawnAction);
        over.cardReturnAction.setCallback(new ActionEndCallback(over, over.cardReturnAction));
    }

    /**
     * Redraws the selected local card from KaKa.myTeamCards at
     * selfResult.cardIndexes[selectedSlot]: portrait and level icon are rebuilt from card id,
     * level and stage, attack and defense text are replaced, and the exp bars and stored
     * percentages go back to 0. Level equal to stage hides the exp bars, and nothing here shows
     * them again.
     */
    static void applyCardLevelUp(GameOver over) {
        over.cards[over.selectedIndex].setTexture(MainActivity.loadTexture(String.format("Card_Role/a_%d_%d.png", new Object[] { 
        		Integer.valueOf(KaKa.myTeamCards[KaKa.clanData.selfResult.cardIndexes[over.selectedSlot]].cardId), 
        		Short.valueOf(KaKa.myTeamCards[KaKa.clanData.selfResult.cardIndexes[over.selectedSlot]].stage) })));
        over.cardAttackLabels[over.selectedIndex].setText(new StringBuilder(String.valueOf(KaKa.myTeamCards[KaKa.clanData.selfResult.cardIndexes[over.selectedSlot]].attack)).toString());
        over.cardDefenseLabels[over.selectedIndex].setText(new StringBuilder(String.valueOf(KaKa.myTeamCards[KaKa.clanData.selfResult.cardIndexes[over.selectedSlot]].defense)).toString());
        over.levelIcons[over.selectedIndex].setTexture(MainActivity.loadTexture(String.format("Level/level_%d_%d.png", new Object[] { 
        		Short.valueOf(KaKa.myTeamCards[KaKa.clanData.selfResult.cardIndexes[over.selectedSlot]].level), 
        		Short.valueOf(KaKa.myTeamCards[KaKa.clanData.selfResult.cardIndexes[over.selectedSlot]].stage) })));
        if (KaKa.myTeamCards[KaKa.clanData.selfResult.cardIndexes[over.selectedSlot]].level == KaKa.myTeamCards[KaKa.clanData.selfResult.cardIndexes[over.selectedSlot]].stage) {
        	over.expBars[over.selectedIndex].setVisible(false);
        	over.expSecondaryBars[over.selectedIndex].setVisible(false);
        	over.expBgs[over.selectedIndex].setVisible(false);
        }
        // Reset in GameLayer's table at team index + 4, the slot the constructor read, and in
        // cardData, so later reads agree with the empty bars.
        GameLayer.cardExpPercents[KaKa.clanData.selfResult.cardIndexes[over.selectedSlot] + 4] = 0.0F;
        over.cardData[KaKa.clanData.selfResult.cardIndexes[over.selectedSlot]].exp = 0;
        over.expBars[over.selectedIndex].setPercentage(0.0F);
        over.expSecondaryBars[over.selectedIndex].setPercentage(0.0F);
        // Same three skill states as in the constructor; an unknown state leaves the old text in
        // place. Each label is positioned again after setText because its x depends on the new
        // width.
        if (KaKa.myTeamCards[KaKa.clanData.selfResult.cardIndexes[over.selectedSlot]].skillState == 0) {
        	over.skillLabels[over.selectedIndex].setText("无技能");
        	over.skillLabels[over.selectedIndex].setPosition(over.skillLabels[over.selectedIndex].getWidth() / 2.0F + KaKa.scaleWidth(30.0F), -KaKa.scaleHeight(11.0F));
        } else if (KaKa.myTeamCards[KaKa.clanData.selfResult.cardIndexes[over.selectedSlot]].skillState == 1) {
        	over.skillLabels[over.selectedIndex].setText("技能未激活");
        	over.skillLabels[over.selectedIndex].setPosition(over.skillLabels[over.selectedIndex].getWidth() / 2.0F + KaKa.scaleWidth(30.0F), -KaKa.scaleHeight(11.0F));
        } else if (KaKa.myTeamCards[KaKa.clanData.selfResult.cardIndexes[over.selectedSlot]].skillState == 2) {
        	String skillPreview = KaKa.myTeamCards[KaKa.clanData.selfResult.cardIndexes[over.selectedSlot]].skillText.replaceAll("P1", 
        			new StringBuilder(String.valueOf(Math.abs(KaKa.myTeamCards[KaKa.clanData.selfResult.cardIndexes[over.selectedSlot]].skillValue1))).toString()).replaceAll("P2", 
        					new StringBuilder(String.valueOf(Math.abs(KaKa.myTeamCards[KaKa.clanData.selfResult.cardIndexes[over.selectedSlot]].skillValue2))).toString());
        	over.skillLabels[over.selectedIndex].setText(skillPreview);
        	over.skillLabels[over.selectedIndex].setPosition(over.skillLabels[over.selectedIndex].getWidth() / 2.0F + KaKa.scaleWidth(30.0F), -KaKa.scaleHeight(11.0F));
        }
        if (KaKa.myTeamCards[KaKa.clanData.selfResult.cardIndexes[over.selectedSlot]].passiveState == 0) {
        	over.passiveSkillLabels[over.selectedIndex].setText("无技能");
        	over.passiveSkillLabels[over.selectedIndex].setPosition(over.passiveSkillLabels[over.selectedIndex].getWidth() / 2.0F + KaKa.scaleWidth(30.0F), -KaKa.scaleHeight(35.0F));
        } else if (KaKa.myTeamCards[KaKa.clanData.selfResult.cardIndexes[over.selectedSlot]].passiveState == 1) {
        	over.passiveSkillLabels[over.selectedIndex].setText("技能未激活");
        	over.passiveSkillLabels[over.selectedIndex].setPosition(over.passiveSkillLabels[over.selectedIndex].getWidth() / 2.0F + KaKa.scaleWidth(30.0F), -KaKa.scaleHeight(35.0F));
        } else if (KaKa.myTeamCards[KaKa.clanData.selfResult.cardIndexes[over.selectedSlot]].passiveState == 2) {
        	String description = KaKa.myTeamCards[KaKa.clanData.selfResult.cardIndexes[over.selectedSlot]].passiveText.replaceAll("P1", 
        			new StringBuilder(String.valueOf(Math.abs(KaKa.myTeamCards[KaKa.clanData.selfResult.cardIndexes[over.selectedSlot]].passiveValue1))).toString()).replaceAll("P2", 
        					new StringBuilder(String.valueOf(Math.abs(KaKa.myTeamCards[KaKa.clanData.selfResult.cardIndexes[over.selectedSlot]].passiveValue2))).toString());
        	over.passiveSkillLabels[over.selectedIndex].setText(description);
        	over.passiveSkillLabels[over.selectedIndex].setPosition(over.passiveSkillLabels[over.selectedIndex].getWidth() / 2.0F + KaKa.scaleWidth(30.0F), -KaKa.scaleHeight(35.0F));
        }
    }

    /**
     * Plays the player level-up banner in three parts: a 1.5 s elastic slide from off the left
     * edge to screen centre, a 0.5 s hold made of a fade from 255 to 255, then 0.2 s in which it
     * flies to just above the local panel's centre while shrinking to 0.4 and turning 25 degrees.
     * The callback on the sequence fires after 2.2 s, and the banner stays visible at that small
     * size.
     */
    static void showPlayerLevelUp(GameOver over) {
        over.levelUpSprite.setVisible(true);
        over.levelUpAction = (IntervalAction)Sequence.make(
        		(IntervalAction)EaseElasticOut.make((IntervalAction)MoveTo.make(1.5F, -over.levelUpSprite.getWidth() / 2.0F, over.screenSize.height / 2.0F, 
        				over.screenSize.width / 2.0F, over.screenSize.height / 2.0F).autoRelease()).autoRelease(), 
        		(IntervalAction)FadeTo.make(0.5F, 255, 255).autoRelease(), 
        		(IntervalAction)Spawn.make((IntervalAction)MoveTo.make(0.2F, over.screenSize.width / 2.0F, over.screenSize.height / 2.0F, 
        				over.selfCard.getPositionX() + KaKa.scaleWidth(3.0F), over.selfCard.getPositionY() + KaKa.scaleHeight(25.0F)).autoRelease(), 
        				(IntervalAction)ScaleTo.make(0.2F, 1.0F, 0.4F).autoRelease(), 
        				(IntervalAction)RotateBy.make(0.2F, -25.0F).autoRelease()).autoRelease()).autoRelease();
        over.levelUpSprite.runAction(over.levelUpAction);
        over.levelUpAction.setCallback(new ActionEndCallback(over, over.levelUpAction));
    }

    /**
     * Lifts the selected card: the mask goes to z 45 and fades in over 0.2 s, the card's position
     * is saved in startPos, and the card, raised to z 50 above the mask, moves to screen centre
     * over 0.3 s while growing from 1 to 1.26. The callback goes on the move, whose duration
     * matches the scale.
     */
    static void moveCardToCenter(GameOver over) {
        IntervalAction fadeInAction = (IntervalAction)FadeTo.make(0.2F, 0, 255).autoRelease();
        instance.reorderChild(over.maskSprite, 45);
        over.maskSprite.runAction(fadeInAction);
        over.maskSprite.setVisible(true);
        over.startPos = WYPoint.make(over.cards[over.selectedIndex].getPositionX(), over.cards[over.selectedIndex].getPositionY());
        over.cardToCenterAction = (IntervalAction)MoveTo.make(0.3F, over.startPos.x, over.startPos.y, 
        		over.screenSize.width / 2.0F, over.screenSize.height / 2.0F).autoRelease();
        IntervalAction growAction = (IntervalAction)ScaleTo.make(0.3F, 1.0F, 1.26F).autoRelease();
        IntervalAction spawnAction = (IntervalAction)Spawn.make(over.cardToCenterAction, growAction).autoRelease();
        instance.reorderChild(over.cards[over.selectedIndex], 50);
        over.cards[over.selectedIndex].runAction(spawnAction);
        over.cardToCenterAction.setCallback(new ActionEndCallback(over, over.cardToCenterAction));
    }

    /**
     * Static entry point that takes the layer as its argument, like the other step helpers.
     */
    static void setPhaseOne(GameOver over) {
        over.phase = 1;
    }

    /**
     * Fades the task panel and its children from 255 to 0 over 0.3 s; the two progress timers are
     * hidden at once instead of fading. The callback sits on the panel's own fade, which ends
     * together with the children's.
     */
    static void fadeOutTaskPanel(GameOver over) {
        over.progressTimer.setVisible(false);
        over.completeTimer.setVisible(false);
        fadeSprite(over.taskIcon, 255, 0);
        fadeLabel(over.taskTitle, 255, 0);
        fadeLabel(over.countLabel, 255, 0);
        fadeSprite(over.progressBg, 255, 0);
        fadeSprite(over.progressFg, 255, 0);
        fadeLabel(over.rewardLabel, 255, 0);
        fadeLabel(over.bonusLabel, 255, 0);
        over.taskFadeOutAction = (IntervalAction)FadeTo.make(0.3F, 255, 0).autoRelease();
        over.taskPanel.runAction(over.taskFadeOutAction);
        over.taskFadeOutAction.setCallback(new ActionEndCallback(over, over.taskFadeOutAction));
    }

    /**
     * Swaps the panel for the sheet animation at the same spot and plays the shared taskAnimate
     * once; its GameOverAnimationCallback was set up in the constructor.
     */
    static void playTaskAnim(GameOver over) {
        over.taskPanel.setVisible(false);
        over.taskAnimSprite.setVisible(true);
        over.taskAnimSprite.runAction(over.taskAnimate);
    }

    /**
     * Ends the locked period the constructor started: ready goes back to true, the global action
     * lock is cleared and fightAllowed is restored, so the buttons and onFight respond again.
     */
    static void markReady(GameOver over) {
        over.ready = true;
        KaKa.actionLocked = false;
        MainActivity.fightAllowed = true;
    }

    /**
     * Calls toggleMatchPanel(false), which slides the panel from its resting spot to screen
     * centre.
     */
    static void closeMatchPanel(GameOver over) {
        over.toggleMatchPanel(false);
    }

	/**
	 * Cell at column col and row row of the sheet last measured into frameWidth and frameHeight.
	 * Example: frameWidth 64, frameHeight 48 and frameRect(2, 1) give x 128, y 48, size 64 by 48.
	 */
	private WYRect frameRect(int col, int row)
    {
      return WYRect.make(col * frameWidth, row * frameHeight, frameWidth, frameHeight);
    }
    
    /**
     * Sends a message carrying only what to MainActivity.uiHandler, so the work runs on that
     * handler's thread instead of the caller's.
     */
    public static void postMessage(int what) {
        Message localMessage = new Message();
        localMessage.what = what;
        MainActivity.uiHandler.sendMessage(localMessage);
    }

    /**
     * Places the looping exp effect 32 scaled units below the selected card's centre and starts it
     * forever, then gives GameOverProgressThread the secondary bar and the start and end values to
     * move it between. The sound plays only when game sound is on. Nothing here stops the loop or
     * hides the sprite.
     */
    static void playCardExpUp(GameOver over, int startValue, int endValue) {
        over.expUpSprite.setPosition(over.cards[over.selectedIndex].getPositionX(), 
        		over.cards[over.selectedIndex].getPositionY() - KaKa.scaleHeight(32.0F));
        over.expUpSprite.setVisible(true);
        over.expUpSprite.runAction((Action)RepeatForever.make(over.expUpAnimate).autoRelease());
        new GameOverProgressThread(over, over.expSecondaryBars[over.selectedIndex], startValue, endValue);
        if (KaKa.gameSound) {
        	AudioManager.playEffect("sound/card_exp_up.ogg", false);
        }
    }
    
    /**
     * Fades a label's alpha from startValue to endValue over 0.3 s, the same duration as the panel
     * fades it is used with.
     */
    private static void fadeLabel(Label label, int startValue, int endValue) {
    	FadeTo fadeAction = FadeTo.make(0.3F, startValue, endValue);
    	label.runAction((IntervalAction)fadeAction.autoRelease());
    }

    /**
     * Sprite version of fadeLabel, with the same 0.3 s duration.
     */
    private static void fadeSprite(Sprite sprite, int startValue, int endValue) {
    	FadeTo fadeAction = FadeTo.make(0.3F, startValue, endValue);
    	sprite.runAction((IntervalAction)fadeAction.autoRelease());
    }
    
    /**
     * Slides the match panel over 0.5 s with sine easing and records isOpen in panelOpen; does
     * nothing without a panel. With isOpen true the move runs from screen centre to matchBgPos,
     * with false from matchBgPos to centre. The start point is fixed, so a tap mid-slide makes the
     * panel jump to it. bringToFront keeps the panel above the other children.
     */
    private void toggleMatchPanel(boolean isOpen) {
    	if (matchBg != null) {
    		panelOpen = isOpen;
    		instance.bringToFront(matchBg);
    		IntervalAction moveAction = MoveTo.make(0.5F, isOpen ? matchBg.getPositionX() : matchBgPos.x, 
    				isOpen ? screenSize.height / 2.0F : matchBgPos.y, 
    				isOpen ? matchBgPos.x : matchBg.getPositionX(), 
    				isOpen ? matchBgPos.y : screenSize.height / 2.0F);
    		IntervalAction easeAction = EaseSineOut.make((IntervalAction)moveAction.autoRelease());
    		easeAction.autoRelease();
    		matchBg.runAction(easeAction);
    	}
    }

    /**
     * Shakes the local panel for 0.3 s; the end is reported through ActionEndCallback with the
     * stored action.
     */
    static void shakeSelfCard(GameOver over) {
        over.shakeAction = (IntervalAction)Shake.make(0.3F, 2.5F).autoRelease();
        over.selfCard.runAction(over.shakeAction);
        over.shakeAction.setCallback(new ActionEndCallback(over, over.shakeAction));
    }
    
    /**
     * Loads the three effect sounds used by the result steps before any of them is played; called
     * first in the constructor.
     */
    private static void preloadSounds() {
    	AudioManager.preloadEffect("sound/card_exp_up.ogg",false);
    	AudioManager.preloadEffect("sound/card_level_up.ogg",false);
    	AudioManager.preloadEffect("sound/player_level_up.ogg",false);
    }
    
    /**
     * Shrinks the task panel from scale 1 to 0 over 0.5 s without hiding it or keeping the action,
     * so no callback follows.
     */
    final void hidePanel() {
    	IntervalAction scaleAction = ScaleTo.make(0.5F, 1.0F, 0.0F);
    	scaleAction = (IntervalAction)scaleAction.autoRelease();
    	taskPanel.runAction(scaleAction);
    }

    /**
     * Orbits the camera around the level label for 2 s while the label scales from 1 to 0 in the
     * first second and back to 1 in the next. Two callbacks are registered: orbitScaleAction's
     * fires at the midpoint, when the label has zero size, and orbitAction's at the end.
     */
    static void spinSelfLevel(GameOver over) {
        IntervalAction orbitCameraAction = (IntervalAction)OrbitCamera.make(2.0F, 1.0F, 0.0F, 0.0F, 1800.0F, 0.0F, 0.0F).autoRelease();
        over.orbitScaleAction = (IntervalAction)ScaleTo.make(1.0F, 1.0F, 0.0F).autoRelease();
        IntervalAction growBackAction = (IntervalAction)ScaleTo.make(1.0F, 0.0F, 1.0F).autoRelease();
        over.orbitAction = (IntervalAction)Spawn.make(orbitCameraAction, 
        		(IntervalAction)Sequence.make(over.orbitScaleAction, growBackAction).autoRelease()).autoRelease();
        over.selfLevelLabel.runAction(over.orbitAction);
        over.orbitScaleAction.setCallback(new ActionEndCallback(over, over.orbitScaleAction));
        over.orbitAction.setCallback(new ActionEndCallback(over, over.orbitAction));
    }
    
    /**
     * Loads KaKa.taskChangeList[taskIndex] into the panel. With taskDone the full bar and stamp
     * show and the count and bonus are hidden. Otherwise the timer starts at oldValue / target and
     * GameOverBarSlideThread moves it toward newValue / target, while the bonus rises, fades in
     * and shrinks. Example: old 100, new 120, target 255 give 39.2 to 47.1 percent and "+20".
     */
    final void refreshTaskPanel() {
    	Texture2D texture = (Texture2D)MainActivity.loadTexture(String.format("Task/task_icon_%d.png", 
    			new Object[] { Short.valueOf(KaKa.taskChangeList[taskIndex].iconId) })).autoRelease();
    	taskIcon.setTexture(texture);
    	taskTitle.setText(KaKa.taskChangeList[taskIndex].title);
    	// Title and count are positioned again after setText because their x depends on the new
    	// width.
    	taskTitle.setPosition(taskTitle.getWidth() / 2.0F + KaKa.scaleWidth(105.0F), taskPanel.getHeight() / 2.0F + KaKa.scaleHeight(18.0F));
    	countLabel.setText(new StringBuilder(String.valueOf(KaKa.taskChangeList[taskIndex].newValue)).append("/").append(KaKa.taskChangeList[taskIndex].target).toString());
    	countLabel.setPosition(countLabel.getWidth() / 2.0F + KaKa.scaleWidth(340.0F), progressBg.getPositionY());
    	countLabel.setVisible(!taskDone);
    	progressBg.setScale(1.0F);
    	if (taskDone) {
    		this.progressFg.setScale(1.0F);
    		progressFg.setVisible(true);
    		progressTimer.setVisible(false);
    	} else {
    		progressFg.setVisible(false);
        	progressTimer.setVisible(true);
        	progressTimer.setScale(KaKa.horizontalScale, KaKa.densityScale);
        	// The division is done in float, so a target of 0 gives an infinite or NaN percentage
        	// instead of throwing.
        	float percentage = (float)KaKa.taskChangeList[taskIndex].oldValue / KaKa.taskChangeList[taskIndex].target * 100.0F;
        	progressTimer.setPercentage(percentage);
    	}
    	// rewardType 1 is copper, 2 gold and 3 one card; any other type keeps the previous text.
    	// The label stays hidden until popRewardLabel shows it.
    	if (KaKa.taskChangeList[taskIndex].rewardType == 1) {
    		rewardLabel.setText("+" + KaKa.taskChangeList[taskIndex].rewardAmount + " 枚铜板"); 
    	} else if (KaKa.taskChangeList[taskIndex].rewardType == 2) {
    		rewardLabel.setText("+" + KaKa.taskChangeList[taskIndex].rewardAmount + " 枚金币"); 
    	} else if (KaKa.taskChangeList[taskIndex].rewardType == 3) {
    		rewardLabel.setText("一张卡牌");
    	}
    	rewardLabel.setVisible(false);
    	completeTimer.setPercentage(0.0F);
    	completeTimer.setVisible(taskDone);
    	bonusLabel.setAlpha(0);
    	// Growth above zero gets a plus sign; zero or a drop is shown as it is, such as "0" or
    	// "-5".
    	long growth = KaKa.taskChangeList[taskIndex].newValue - KaKa.taskChangeList[taskIndex].oldValue;
    	if (growth > 0L) {
    		bonusLabel.setText("+" + growth); 
    	} else {
    		bonusLabel.setText("" + growth); 
    	}
    	bonusLabel.setVisible(!taskDone);
    	taskPanel.setVisible(true);
    	if (!taskDone) {
        	bonusLabel.setAlpha(0);
        	// The label is moved 30 scaled units down and animated back over 0.4 s, so it ends at
        	// the position it had when this ran, while scaling from 2.5 to 1 and fading in.
        	float bonusStartY = bonusLabel.getPositionY() - KaKa.scaleHeight(30.0F);
        	float bonusEndY = bonusLabel.getPositionY();
        	bonusLabel.setPosition(bonusLabel.getPositionX(), bonusStartY);
        	IntervalAction moveUpAction = MoveTo.make(0.4F, bonusLabel.getPositionX(), bonusStartY, bonusLabel.getPositionX(), bonusEndY);
        	moveUpAction = (IntervalAction)moveUpAction.autoRelease();
        	IntervalAction fadeInAction = FadeTo.make(0.4F, 0, 255);
        	fadeInAction = (IntervalAction)fadeInAction.autoRelease();
        	IntervalAction scaleAction = ScaleTo.make(0.4F, 2.5F, 1.0F);
        	scaleAction = (IntervalAction)scaleAction.autoRelease();
        	Spawn spawnAction = Spawn.make(fadeInAction, scaleAction, moveUpAction);
        	spawnAction = (Spawn)spawnAction.autoRelease();
        	bonusLabel.runAction(spawnAction);
        	float oldPercentage = (float)KaKa.taskChangeList[taskIndex].oldValue / KaKa.taskChangeList[taskIndex].target * 100.0F;
        	float newPercentage = (float)KaKa.taskChangeList[taskIndex].newValue / KaKa.taskChangeList[taskIndex].target * 100.0F;
        	new GameOverBarSlideThread(this, progressTimer, oldPercentage, newPercentage);
    	}
    }
    
    /**
     * Closes the share panel first so it is not in the capture, and flags the screenshot as
     * pending. It then builds the file name from the local time as
     * year_month_day_hour_minute_second, without zero padding, and asks the Director to write the
     * capture under KaKa.appDirectory.
     */
    private void takeScreenshot() {
    	twitterOpenButton.setVisible(true);
        twitterCloseButton.setVisible(false);
        twitterBg.setVisible(false);
        MainActivity.screenshotPending = true;
        
        now.setToNow();
        // Time.month counts from 0, so 1 is added.
        int month = now.month + 1;
        String shotName = new StringBuilder(String.valueOf(now.year)).append("_").append(month).append("_").append(now.monthDay).append("_").append(now.hour).append("_").append(now.minute).append("_").append(now.second).toString();
        MainActivity.screenshotPath = new StringBuilder(String.valueOf(KaKa.appDirectory)).append(shotName).append("_Screenshots.jpg").toString();
        Director.getInstance().makeScreenshot(MainActivity.screenshotPath);
    }

    /**
     * Fills the panel for the current task and fades its children in over 0.3 s, while the panel
     * fades in and bounces from 1.5 to 0.7, 1.2 and 1.0 in 0.2 s steps. The callback fires when
     * the longer 0.6 s spawn ends.
     */
    static void showTaskPanel(GameOver over) {
        over.refreshTaskPanel();
        fadeSprite(over.taskIcon, 0, 255);
        fadeLabel(over.taskTitle, 0, 255);
        fadeLabel(over.countLabel, 0, 255);
        fadeSprite(over.progressBg, 0, 255);
        fadeSprite(over.progressFg, 0, 255);
        fadeLabel(over.rewardLabel, 0, 255);
        fadeLabel(over.bonusLabel, 0, 255);
        over.taskPanel.setScale(1.5F);
        over.taskShowAction = (IntervalAction)Spawn.make((IntervalAction)FadeTo.make(0.3F, 0, 255).autoRelease(), 
        		(IntervalAction)Sequence.make((IntervalAction)ScaleTo.make(0.2F, 1.5F, 0.7F).autoRelease(), 
        				(IntervalAction)ScaleTo.make(0.2F, 0.7F, 1.2F).autoRelease(), 
        				(IntervalAction)ScaleTo.make(0.2F, 1.2F, 1.0F).autoRelease()).autoRelease()).autoRelease();
        over.taskPanel.runAction(over.taskShowAction);
        over.taskShowAction.setCallback(new ActionEndCallback(over, over.taskShowAction));
    }

    /**
     * Fills the tilted complete stamp from 0 to 100 percent over 1 s, then reports through
     * ActionEndCallback.
     */
    static void playCompleteStamp(GameOver over) {
        over.rewardProgressAction = (IntervalAction)ProgressTo.make(1.0F, 0.0F, 100.0F).autoRelease();
        over.completeTimer.runAction(over.rewardProgressAction);
        over.rewardProgressAction.setCallback(new ActionEndCallback(over, over.rewardProgressAction));
    }

    /**
     * Collapses the bar background and fill together over 0.2 s; only the fill's action carries
     * the callback, and the equal durations mean both are done when it fires.
     */
    static void shrinkProgressBars(GameOver over) {
        IntervalAction bgShrinkAction = (IntervalAction)ScaleTo.make(0.2F, 1.0F, 1.0F, 1.0F, 0.0F).autoRelease();
        over.progressBg.runAction(bgShrinkAction);
        over.progressBarShrinkAction = (IntervalAction)ScaleTo.make(0.2F, 1.0F, 1.0F, 1.0F, 0.0F).autoRelease();
        over.progressFg.runAction(over.progressBarShrinkAction);
        over.progressBarShrinkAction.setCallback(new ActionEndCallback(over, over.progressBarShrinkAction));
    }

    /**
     * Pops the reward text: it fades in over 0.2 s while scaling through 0, 1.5, 0.6, 1.2 and 1.0
     * in 0.2 s steps, then holds for 1.5 s through a fade that keeps 255. The callback fires at
     * the end of the whole sequence, 2.3 s after start.
     */
    static void popRewardLabel(GameOver over) {
        over.rewardLabel.setScale(0.0F);
        over.rewardLabel.setAlpha(0);
        over.rewardLabel.setVisible(true);
        over.rewardPopAction = (IntervalAction)Sequence.make(
        		(IntervalAction)Spawn.make((IntervalAction)FadeTo.make(0.2F, 0, 255).autoRelease(), 
        				(IntervalAction)Sequence.make((IntervalAction)ScaleTo.make(0.2F, 0.0F, 1.5F).autoRelease(), 
        						(IntervalAction)ScaleTo.make(0.2F, 1.5F, 0.6F).autoRelease(), 
        						(IntervalAction)ScaleTo.make(0.2F, 0.6F, 1.2F).autoRelease(), 
        						(IntervalAction)ScaleTo.make(0.2F, 1.2F, 1.0F).autoRelease()).autoRelease()).autoRelease(), 
        		(IntervalAction)FadeTo.make(1.5F, 255, 255).autoRelease()).autoRelease();
        over.rewardLabel.runAction(over.rewardPopAction);
        over.rewardPopAction.setCallback(new ActionEndCallback(over, over.rewardPopAction));
    }
    
    /**
     * Stops running result effects at most once: while ready is false it sets ready, interrupts
     * worker and shrinks the task panel away. KaKa.actionLocked is left as it is; the handlers
     * that call this only get here when that lock is already clear.
     */
    public final void cancelPending() {
        if (!ready) {
            ready = true;
            worker.interrupt();
            hidePanel();
        }
    }
    
    /**
     * Hands the effect sprites, their Animate objects and Animations to the engine's autorelease
     * handling; the fight, room and task handlers call this before leaving the screen.
     */
    public final void releaseActions() {
    	cardLevelUpSprite.autoRelease();
    	cardLevelUpAnimate.autoRelease();
    	cardLevelUpAnimation.autoRelease();
    	expUpSprite.autoRelease();
    	expUpAnimate.autoRelease();
    	expUpAnimation.autoRelease();
    	taskAnimSprite.autoRelease();
    	taskAnimate.autoRelease();
    	taskAnimation.autoRelease();
    }
    
    /**
     * Runs without checking the action lock: records code 16 and runs GameOverDelayTask on this
     * layer's timer at once.
     */
    public void onAddFriend() {
    	pendingAction = 16;
        timer.schedule(new GameOverDelayTask(this), 0L);
    }
    
    /**
     * Ignored while actions are locked. Otherwise pending effects are cancelled and the effect
     * objects released. When fighting is allowed, the lock is taken, ClearBgFlagTask is scheduled
     * 1 s later on startupTimer and code 5 goes to GameOverDelayTask.
     */
    public void onFight() {
        if (!KaKa.actionLocked) {
            cancelPending();
            releaseActions();
            // The constructor clears fightAllowed when effects play, so in that case only the cancel
            // and release above take effect.
            if (MainActivity.fightAllowed) {
                KaKa.actionLocked = true;
                KaKa.startupTimer.schedule(new ClearBgFlagTask(), 1000L);
                pendingAction = 5;
                timer.schedule(new GameOverDelayTask(this), 0L);
            }
        }
    }
    
    /**
     * Leaves the result screen unless actions are locked. When there is no room extension info, a
     * 14-byte packet is sent first; then the lock is taken with ClearBgFlagTask 1 s later.
     * exitMode 0 returns to the main scene when one exists, and also ends novice teaching and
     * hides its side sprites for players above level 5. Any other exitMode passes code 2 to
     * GameOverDelayTask.
     */
    public void onGameRoom() {
        if (!KaKa.actionLocked) {
            cancelPending();
            releaseActions();
            if (KaKa.roomExtendInfo == null) {
                PacketHeader localPacketHeader = new PacketHeader((short)14,
                        (byte)1, (byte)2, (short)104, (short)1);
                // Packet layout: the header's bytes from offset 0, the player id copied from
                // offset 8 and the room serial from offset 12.
                byte[] arrayOfByte = new byte[14];
                System.arraycopy(localPacketHeader.toBytes(), 0, arrayOfByte, 0, localPacketHeader.toBytes().length);
                long l = KaKa.playerData.playerId;
                System.arraycopy(PacketHeader.longToBytes(l), 0, arrayOfByte, 8, PacketHeader.longToBytes(l).length);
                System.arraycopy(PacketHeader.longToBytes(KaKa.roomSn), 0, arrayOfByte, 12, PacketHeader.longToBytes(KaKa.roomSn).length);
                KaKa.sendBytes(arrayOfByte);
            }
            KaKa.actionLocked = true;
            KaKa.startupTimer.schedule(new ClearBgFlagTask(), 1000L);
            if (KaKa.exitMode == 0) {
            	if (MainActivity.mainScene != null) {
            		MainActivity.backToMain();
            		if ((KaKa.playerData.level > 5) && (MainActivity.noviceTeach)) {
            			MainActivity.noviceTeach = false;
            			if (MainActivity.leftSprite != null) {
            				MainActivity.leftSprite.setVisible(false);
            				MainActivity.rightSprite.setVisible(false);
            			}
            		}
            	}
            } else {
                pendingAction = 2;
                timer.schedule(new GameOverDelayTask(this), 0L);
            }
        }
    }
    
    /**
     * Opens the task overview: after cancelling effects and taking the lock, a new scene holding
     * an OverTask layer replaces the current one through MainActivity.wrapScene.
     */
    public void onOverTask() {
        if (!KaKa.actionLocked) {
            cancelPending();
            releaseActions();
            KaKa.actionLocked = true;
            KaKa.startupTimer.schedule(new ClearBgFlagTask(), 1000L);
                Scene localScene = Scene.make();
                localScene.addChild(new OverTask());
                Director.getInstance().replaceScene(MainActivity.wrapScene(localScene));
                localScene.autoRelease(true);
        }
    }

    /**
     * Shares to QQ only when external storage reports "mounted" and actions are unlocked: takes
     * the lock, passes code 15 to GameOverDelayTask, sets shareType 1 and takes the screenshot.
     * Running effects are not cancelled here.
     */
    public void onQQ() {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            if (!KaKa.actionLocked) {
                KaKa.actionLocked = true;
                KaKa.startupTimer.schedule(new ClearBgFlagTask(), 1000L);
                pendingAction = 15;
                timer.schedule(new GameOverDelayTask(this), 0L);
                MainActivity.shareType = 1;
                takeScreenshot();
            }
        }
    }

    /**
     * Same steps as onQQ, with code 8 and shareType 0.
     */
    public void onSina() {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            if (!KaKa.actionLocked) {
                KaKa.actionLocked = true;
                KaKa.startupTimer.schedule(new ClearBgFlagTask(), 1000L);
                pendingAction = 8;
                timer.schedule(new GameOverDelayTask(this), 0L);
                MainActivity.shareType = 0;
                takeScreenshot();
            }
        }
    }
    
    /**
     * Hides the share panel and shows the open button again; does nothing while locked.
     */
    public void onTwitterClose() {
        if (!KaKa.actionLocked) {
            twitterOpenButton.setVisible(true);
            twitterCloseButton.setVisible(false);
            twitterBg.setVisible(false);
        }
    }
    
    /**
     * Shows the share panel and the stop button; unlike onTwitterClose it also cancels running
     * effects.
     */
    public void onTwitterOpen() {
        if (!KaKa.actionLocked) {
            cancelPending();
            twitterOpenButton.setVisible(false);
            twitterCloseButton.setVisible(true);
            twitterBg.setVisible(true);
        }
    }
    
    /**
     * Key 4 (Android back) leaves the screen as the return button does, key 82 (menu) sends
     * message 3 to the UI handler as postMessage(3) would; every key is reported as handled.
     */
    @Override
    public boolean wyKeyDown(KeyEvent localKeyEvent) {
        if (localKeyEvent.getKeyCode() == 4) {
            onGameRoom();
        } else if (localKeyEvent.getKeyCode() == 82) {
            Message localMessage = new Message();
            localMessage.what = 3;
            MainActivity.uiHandler.sendMessage(localMessage);
        }
        return true;
    }
    
    /**
     * Handles taps on the novice panel and the match panel, converting the touch to GL coordinates
     * before each hit test; every path returns false, so touches are never consumed here.
     */
    @Override
    public boolean wyTouchesEnded(MotionEvent event)
    {
      WYPoint localWYPoint;
      // noviceButton is non-null only when the novice panel was built, so noviceBg is set too.
      if (noviceButton != null) {
        WYRect.makeZero();
        localWYPoint = Director.getInstance().convertToGL(event.getX(), event.getY());
        if (noviceButton.getBoundingBoxRelativeToWorld().containsPoint(localWYPoint)) {
          // Each tap on the button flips the novice teaching flag, stores it at once under
          // "novice_teach" in the "player_info" preferences and swaps the button texture to match.
          if (noviceToggled) {
            noviceToggled = false;
            noviceButton.setTexture(MainActivity.loadTexture("GameOver/btn_novice_false.png"));
            MainActivity.noviceTeach = true;
            KaKa.appContext.getSharedPreferences("player_info", 0).edit().putBoolean("novice_teach", MainActivity.noviceTeach).commit();
            return false;
          } else {
            noviceToggled = true;
            noviceButton.setTexture(MainActivity.loadTexture("GameOver/btn_novice_true.png"));
            MainActivity.noviceTeach = false;
            KaKa.appContext.getSharedPreferences("player_info", 0).edit().putBoolean("novice_teach", MainActivity.noviceTeach).commit();
            return false;
          }
        }
        else if (noviceBg.getBoundingBoxRelativeToWorld().containsPoint(localWYPoint)) {
          EaseExponentialOut localEaseExponentialOut = EaseExponentialOut.make((IntervalAction)MoveBy.make(0.5F, 0.0F, -hiddenOffsetY).autoRelease());
          localEaseExponentialOut.autoRelease();
          noviceBg.runAction(localEaseExponentialOut);
        }
      }
      // A tap on the match panel slides it one way or the other, chosen by panelOpen.
      if (matchBg != null) {
          WYRect.makeZero();
          localWYPoint = Director.getInstance().convertToGL(event.getX(), event.getY());
          if (matchBg.getBoundingBoxRelativeToWorld().containsPoint(localWYPoint)) {
            if (panelOpen) {
              toggleMatchPanel(false);
            } else {
              toggleMatchPanel(true);
            }
          }
        }
      return false;
    }
}
