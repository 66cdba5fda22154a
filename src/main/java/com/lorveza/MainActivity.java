/*
 * Runs the game's hall screen: an Android activity that hosts a WYGLSurfaceView, builds the hall
 * scene through the nested MianLayer, and turns taps into server requests, dialogs and scene
 * changes. onCreate first handles a return from a Sina or QQ weibo authorization. It then sets the
 * KaKa globals that the static packet builders and dialogs rely on, loads the dialog bitmaps, and
 * starts the hall, a battle or the result scene according to KaKa.enterMode. Many actions do not
 * act directly: a handler stores a code in the shared pendingStatus and schedules an
 * ActivityTickTask on taskTimer, or posts a numbered message to uiHandler. Each request packet is
 * a PacketHeader copied to the front of a byte array, with further fields at fixed offsets from 8,
 * sent with KaKa.sendBytes and usually followed by a connect dialog. onDestroy recycles the
 * bitmaps and icons loaded here and then ends the Director.
 */
package com.lorveza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.ExInfo;

import com.nd.commplatform.NdCommplatform;
import com.tencent.weibo.api.T_API;
import com.tencent.weibo.beans.OAuth;
import com.tencent.weibo.utils.OAuthClient;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateTo;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.actions.ease.EaseAction;
import com.wiyun.engine.actions.ease.EaseBounceIn;
import com.wiyun.engine.actions.ease.EaseElasticOut;
import com.wiyun.engine.actions.ease.EaseExponentialOut;
import com.wiyun.engine.actions.ease.EaseSineOut;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director.IDirectorLifecycleListener;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.transitions.BottomSlideInTransition;
import com.wiyun.engine.transitions.FlipXTransition;
import com.wiyun.engine.transitions.FlipYTransition;
import com.wiyun.engine.transitions.JumpZoomTransition;
import com.wiyun.engine.transitions.LeftSlideInTransition;
import com.wiyun.engine.transitions.RightSlideInTransition;
import com.wiyun.engine.transitions.RotateZoomTransition;
import com.wiyun.engine.transitions.ShrinkGrowTransition;
import com.wiyun.engine.transitions.TopSlideInTransition;
import com.wiyun.engine.transitions.TransitionScene;
import com.wiyun.engine.transitions.ZoomFlipAngularTransition;
import com.wiyun.engine.transitions.ZoomFlipXTransition;
import com.wiyun.engine.transitions.ZoomFlipYTransition;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import net.PacketHeader;
import app.catalog.PasswordEncoder;
import weibo4android.Weibo;
import weibo4android.WeiboException;
import weibo4android.http.AccessToken;
import weibo4android.http.ImageItem;
import weibo4android.http.RequestToken;

/**
 * Registers itself with the Director in onCreate as its lifecycle listener; of the overridden
 * callbacks only onDirectorScreenCaptured does any work, the others are empty. Much of the state
 * is static so that MianLayer, the static helpers and tasks running on taskTimer can reach it
 * without holding an instance.
 */
public class MainActivity extends Activity implements
		IDirectorLifecycleListener {
	public static String cachePath;
	public static String sdCardPath;
	/**
	 * The file onDirectorScreenCaptured treats as the captured image: it becomes pendingImagePath,
	 * the file both share methods upload, and its TextureManager entry is removed on each capture.
	 */
	public static String screenshotPath;
	public static Bitmap taskListBg;
	public static Bitmap taskProgressBg;
	public static Bitmap taskProgress;
	public static Bitmap taskDone;
	/**
	 * Set as the content view in onCreate and also stored in KaKa.rootView, over which every
	 * connect dialog here is shown; showTaskList anchors its popup to it.
	 */
	public static WYGLSurfaceView surfaceView;
	/**
	 * Experience bar of the user panel. refreshUserInfo returns without changing anything while it
	 * is null, that is until the first MianLayer has been built.
	 */
	static ProgressTimer expProgress;
	static Label levelLabel;
	/**
	 * The settings drawer. closeDrawer and openSettingsDialog slide it between drawerClosedPos and
	 * drawerOpenPos, and drawerOpen records which end it is heading for.
	 */
	static Sprite drawerSprite;
	/**
	 * Created anew in each onCreate. A java.util.Timer runs all its tasks one after another on a
	 * single background thread, so every ActivityTickTask and HeartbeatTask scheduled here runs
	 * off the UI thread, and a slow task delays the ones behind it.
	 */
	public static Timer taskTimer;
	/**
	 * Rows built by showTaskList from KaKa.tasks, one per task; onDestroy recycles their icons.
	 */
	static TaskInfo[] taskItems;
	static TaskListAdapter taskAdapter;
	static ListView taskListView;
	public static Scene mainScene;
	public static Scene gameScene;
	public static Sprite leftSprite;
	public static Sprite rightSprite;
	/**
	 * The task list popup shown by showTaskList; startGame dismisses it when it exists.
	 */
	public static PopupWindow taskPopup;
	/**
	 * Set in onCreate before the hall layer is built; refreshUserInfo reaches the panel labels and
	 * the layer through it.
	 */
	public static MainActivity instance;
	public static GameLayer gameLayer;
	public static Label copperLabel;
	public static Label goldLabel;
	/**
	 * Replaced by createWorker and by the guide toggle in wyTouchesEnded, and in both places only
	 * while noviceTeach is on; the toggle also replaces it when its running flag is false.
	 */
	public static ScheduledWorkerThread overlayLayer;
	static WYSize screenSize = null;
	/**
	 * Code for the next ActivityTickTask or HeartbeatTask. Every scheduling site in this file
	 * assigns it right before scheduling; because it is one shared static, a later assignment
	 * replaces the earlier value whether or not that task has run.
	 */
	public static int pendingStatus = 0;
	/**
	 * Set true only by openSettingsDialog and false only by closeDrawer. The card, room, shop,
	 * market and start handlers do nothing while it is true.
	 */
	static boolean drawerOpen = false;
	/**
	 * Both drawer positions are filled in by the MianLayer constructor: closed centres the drawer
	 * half its height below the bottom edge, out of view, and open puts its bottom edge 45 scaled
	 * units above the bottom of the screen.
	 */
	static WYPoint drawerClosedPos = WYPoint.make(0, 0);
	static WYPoint drawerOpenPos = WYPoint.make(0, 0);
	static int taskCount = 0;
	public static boolean texturesReleased = false;
	static Random random = new Random();
	/**
	 * Whether onResume may restart the background music. startGame and the battle and result
	 * entries in onCreate clear it; the hall entry and backToMain set it.
	 */
	public static boolean bgmEnabled = true;
	/**
	 * Set to 0 by every new MianLayer; startGame stops and releases GameOver.instance only when it
	 * is 2.
	 */
	public static int gameMode = 0;
	/**
	 * Whether the novice guide runs. onCreate reads it from the novice_teach preference and forces
	 * it off above level 5. While it is on, the card, room, shop and market buttons do nothing and
	 * wyTouchesEnded passes only taps in the start button area.
	 */
	public static boolean noviceTeach = true;
	/**
	 * File uploaded by publishSinaWeibo and publishQQWeibo. Each clears it only after a successful
	 * post, and onDirectorScreenCaptured ignores a capture whose path equals it.
	 */
	public static String pendingImagePath = "";
	/**
	 * onDirectorScreenCaptured acts only while this is true and clears it before anything else, so
	 * one capture starts at most one share.
	 */
	public static boolean screenshotPending = false;
	/**
	 * Chooses the share path in onDirectorScreenCaptured: 0 is Sina weibo, 1 is QQ weibo, and 2
	 * sends message 18 to uiHandler.
	 */
	public static int shareType = 0;
	/**
	 * onStartGame does nothing while this is false.
	 */
	public static boolean fightAllowed = true;
	public static boolean effectOn = false;
	/**
	 * Set true in onCreate and false in backToMain, right before its delayed heartbeat is
	 * scheduled.
	 */
	public static boolean mainVisible = true;
	public static String[] userNames = new String[4];
	public static String[] userPasswords = new String[4];
	/**
	 * Starts true; sendInitialRequest sends its packet only while it is true and clears it right
	 * after, so the packet goes out once until something sets it again.
	 */
	public static boolean requestSent = true;
	/**
	 * Settings drawer tab: 0 shows the basic controls and 1 the personal ones. refreshSettingsTabs
	 * applies the value, and onBasicSet and onPersonSet change it.
	 */
	public static int layoutState = 0;
	/**
	 * Created once when the class is initialized, so it stays the same object across activity
	 * instances, unlike handler, which each onCreate replaces.
	 */
	public static Handler uiHandler = new GameMessageHandler();
	/**
	 * Read by openCardList: 0 asks the server for the card list and 4 opens CardShop. onCardShop
	 * sets 0 and onPropDialog sets 4, each before scheduling status 9.
	 */
	public static int shopPage = 0;
	/**
	 * Label with the player's name, placed right of the avatar and just under the experience bar.
	 */
	public static Label glView;
	public static Label nicknameLabel;
	public static int selectedHeadIndex = 0;

	/**
	 * A child of userInfoBg; wyTouchesEnded hit-tests it before the panel so a tap on the avatar
	 * gives status 26 instead of toggling the panel.
	 */
	static Sprite avatarSprite;
	/**
	 * This label and the five other battle-figure labels stay null until the first
	 * layoutUserInfoPanel call creates them; refreshUserInfo tests statsLabel to know whether they
	 * exist yet.
	 */
	Label scoreLabel;
	Button shopButton;
	Button helpButton;
	/**
	 * openSettingsDialog reloads its image from noviceTeach each time the drawer opens.
	 */
	Sprite noviceToggle;
	Bitmap propDialogBg;
	Bitmap propGridBg;
	Bitmap propCancelNormal;
	Bitmap propCancelPressed;
	private Bitmap mallBuyBg;
	private Bitmap useNormal;
	private Bitmap usePressed;
	private Bitmap mallCancelNormal;
	private Bitmap mallCancelPressed;
	/**
	 * Set by showTwitterDialog to the input of the dialog it just built; both publish methods read
	 * the player's text from it.
	 */
	EditText twitterInput;
	private OAuthClient qqClient;
	private OAuth qqOAuth;
	/**
	 * showTwitterDialog builds a new dialog only when this is null or not showing;
	 * clearTwitterDialog sets it to null.
	 */
	Dialog twitterDialog;
	/**
	 * Fifteen slots built by initPropItems. showMallBuyDialog uses slot 0's icon, the prop dialog
	 * grid lists them, and onDestroy recycles every icon.
	 */
	ItemSlot[] propItems;
	PopupWindow mallBuyPopup;
	Dialog userImageDialog;
	Bitmap twitterDialogBg;
	Bitmap editBg;
	Bitmap spinnerNormal;
	Bitmap spinnerPressed;
	Bitmap publishNormal;
	Bitmap publishPressed;
	Bitmap cancelNormal;
	Bitmap cancelPressed;
	Bitmap userImageBg;
	Bitmap userCancelNormal;
	Bitmap userCancelPressed;
	TextureManager textureManager;
	/**
	 * Off-screen and on-screen positions of leftSprite and rightSprite, filled in by MianLayer;
	 * the show helpers slide from start to end and the hide helpers from end back to start.
	 */
	WYPoint startLeft = WYPoint.make(0, 0);
	WYPoint endLeft = WYPoint.make(0, 0);
	WYPoint startRight = WYPoint.make(0, 0);
	WYPoint endRight = WYPoint.make(0, 0);
	/**
	 * Set in onCreate when the activity was created by a Sina or QQ authorization return; onResume
	 * then posts message 22 to handler. Only onCreate resets them.
	 */
	private boolean weiboReturn = false;
	private boolean qqReturn = false;
	/**
	 * Choice made in the share dialog's spinner; 0 leaves the promotional sentence out of both
	 * weibo posts.
	 */
	int feelingIndex = 0;
	/**
	 * onCreate loads four images into each array; showPropDialog uses index 0 as the normal and
	 * index 1 as the pressed image.
	 */
	Bitmap[] propBtnImages = new Bitmap[4];
	Bitmap[] propStatusImages = new Bitmap[4];
	Sprite heroSprite;
	float heroHeight;
	Sprite logoSprite;
	Sprite userInfoBg;
	float userInfoHiddenY;
	Sprite headBgSprite;
	Sprite expBgSprite;
	Sprite copperIcon;
	Sprite goldIcon;
	Sprite pointingSprite;
	Label accountInfoLabel;
	Label changeAvatarLabel;
	Button changeAccountButton;
	Button taskButton;
	Sprite gameLogoIcon;
	float gameLogoHiddenY;
	Button startGameButton;
	float startButtonHiddenX;
	Button chooseRoomButton;
	Button myCardButton;
	Button fleaMarketButton;
	/**
	 * Size of one frame of the click animation sheet, set in MianLayer from the sheet size divided
	 * by 5 and by 2.
	 */
	float frameWidth;
	float frameHeight;
	Animation clickAnimation;
	Animate clickAnimate;
	Sprite newsSprite;
	Button allBtn;
	float allBtnOffset;
	Sprite allBtnArrow;
	Sprite allBtnPanel;
	/**
	 * True means the panel above allBtn is collapsed and the next onAllBtn tap expands it;
	 * onAllBtn flips it after starting the animation.
	 */
	boolean allBtnExpanded = true;
	Button websiteButton;
	Button setButton;
	Button soundButton;
	Button basicSetButton;
	Button personSetButton;
	Label musicLabel;
	Sprite musicBarBg;
	ProgressTimer musicBar;
	/**
	 * Ends of the music slider in drawer coordinates, set in MianLayer. A knob position between
	 * them maps linearly to KaKa.soundProgress, from 0 at the left end towards 1 at the right.
	 */
	WYPoint musicBarLeft = WYPoint.make(0, 0);
	WYPoint musicBarRight = WYPoint.make(0, 0);
	Sprite musicControl;
	Label effectLabel;
	Sprite effectBarBg;
	ProgressTimer effectBar;
	WYPoint effectBarLeft = WYPoint.make(0, 0);
	WYPoint effectBarRight = WYPoint.make(0, 0);
	Sprite effectControl;
	Label renderLabel;
	Sprite renderToggle;
	Label bgLabel;
	Sprite bgToggle;
	Label vibratorLabel;
	Sprite vibratorToggle;
	Label guideLabel;
	Label cardAutoAddLabel;
	Sprite cardAutoAddToggle;
	Label privateMsgLabel;
	Sprite privateMsgToggle;
	Label statsLabel;
	Label honorLabel;
	Label cardLabel;
	Label vipLabel;
	Label heroPostLabel;
	boolean userInfoExpanded = true;
	/** The hall's layer, whose user panel refreshUserInfo lays out again. */
	MianLayer mainMenuLayer;
	/**
	 * Starts false. Until it becomes true, wyTouchesEnded ignores every tap and the menu, panel
	 * and drawer handlers that test it do nothing.
	 */
	boolean interactive = false;
	/**
	 * Set by wyTouchesBegan when a touch starts on the effect knob, the music knob or the drawer,
	 * at most one per touch; onScroll, onFling and wyTouchesEnded read them.
	 */
	boolean effectDragging = false;
	boolean soundDragging = false;
	boolean drawerTouched = false;
	/**
	 * A MainHandler for this activity, replaced in each onCreate; onResume posts message 22 to it
	 * after an authorization return.
	 */
	public static Handler handler;

	/**
	 * Creates a worker only while the novice guide is on; a previous worker object is simply
	 * replaced in overlayLayer.
	 */
	static void createWorker() {
		if (noviceTeach) {
			overlayLayer = new ScheduledWorkerThread();
		}
	}

	/**
	 * Builds a 12-byte packet: the header at offset 0 and the player id at offset 8. In this
	 * builder and in every other one in this class the header's first argument equals the buffer
	 * length. Unlike most requests here, no connect dialog is shown.
	 */
	static void sendPlayerInfoRequest() {
		PacketHeader packetHeader = new PacketHeader((short) 12, (byte) 1,
				(byte) 2, (short) 101, (short) 5);
		byte[] b = new byte[12];
		// toBytes is called twice, once for the data and once for its length. The header must fit
		// in the first 8 bytes, or the id written at offset 8 overwrites its tail.
		System.arraycopy(packetHeader.toBytes(), 0, b, 0,
				packetHeader.toBytes().length);
		long userSN = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(userSN), 0, b, 8,
				PacketHeader.longToBytes(userSN).length);
		KaKa.sendBytes(b);
	}

	/**
	 * Sends an 8-byte packet holding only the header, then shows the connect dialog over
	 * KaKa.rootView. requestEnter's case 1 sends the same packet, and checkAccountSetup falls
	 * through to this method.
	 */
	static void sendRoomQuery() {
		PacketHeader packetHeader = new PacketHeader((short) 8, (byte) 1,
				(byte) 1, (short) 107, (short) 11);
		byte[] b = new byte[8];
		System.arraycopy(packetHeader.toBytes(), 0, b, 0,
				packetHeader.toBytes().length);
		KaKa.sendBytes(b);

		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView,
				"读取游戏房间中......");
	}

	/**
	 * Does nothing when the drawer is already closing or closed. The flag is cleared before the
	 * slide starts, so the menu handlers accept taps while the drawer is still moving away.
	 */
	static void closeDrawer() {
		if (drawerOpen) {
			drawerOpen = false;
			// The sprite is first put at the open end, so the 0.2 s MoveTo with sine-out easing
			// always starts from there and ends at drawerClosedPos.
			drawerSprite.setPosition(drawerOpenPos);
			IntervalAction action = (IntervalAction) EaseSineOut
					.make((IntervalAction) MoveTo.make(0.2f, drawerOpenPos.x,
							drawerOpenPos.y, drawerClosedPos.x, drawerClosedPos.y)
							.autoRelease()).autoRelease();

			drawerSprite.runAction(action);
		}
	}

	/**
	 * Posts message 3 to uiHandler; onKeyDown uses it for the menu key.
	 */
	static void postMessage3() {
		Message msg = new Message();
		msg.what = 3;
		uiHandler.sendMessage(msg);
	}

	/**
	 * Fills fifteen ItemSlot entries. Every slot loads the image prop_1.png, takes its index as
	 * count, is enabled on even indexes, and is labelled with its index, except slots 1 to 3,
	 * which get fixed labels.
	 */
	private void initPropItems() {
		propItems = new ItemSlot[15];
		for (int idx = 0; idx < 15; ++idx) {
			propItems[idx] = new ItemSlot(this);
			propItems[idx].icon = KaKa.reloadBitmap(
					propItems[idx].icon,
					String.format("MainActivity/prop_%d.png",
							new Object[] { 1 }));
			propItems[idx].count = idx;
			// Example: slot 4 is enabled with count 4 and label 4; slot 3 is disabled, with count
			// 3 and its fixed label.
			propItems[idx].enabled = idx % 2 == 0;
			propItems[idx].label = new StringBuilder(String.valueOf(idx))
					.toString();
			if (idx == 1) {
				propItems[idx].label = "9999h";
			} else if (idx == 2) {
				propItems[idx].label = "10d";
			} else if (idx == 3) {
				propItems[idx].label = "3456张";
			}
		}
	}

	/**
	 * Posted by onDirectorScreenCaptured before each share path that opens an authorization page
	 * or schedules status 22.
	 */
	private static void postMessage9() {
		Message msg = new Message();
		msg.what = 9;
		uiHandler.sendMessage(msg);
	}

	/**
	 * Drawn width of a bar: its width times KaKa.horizontalScale, the same horizontal factor every
	 * ProgressTimer here gets through setScale. MianLayer and layoutUserInfoPanel place bars and
	 * compute slider ends with it. Example: a bar 200 units wide at a scale of 1.5 gives 300.
	 */
	public static float getBarWidth(ProgressTimer pt) {
		return (pt.getWidth() * KaKa.horizontalScale);
	}

	/**
	 * Returns an autoreleased PNG texture. When KaKa.getImageWidth reports 0 for the path, the
	 * image is read from the file KaKa.appDirectory plus assets/ plus path; otherwise makePNG is
	 * given the path itself. Example: MainActivity/news.png with a reported width of 0 is read
	 * from appDirectory + assets/MainActivity/news.png.
	 */
	public static Texture2D loadTexture(String path) {
		Texture2D ret;
		if (KaKa.getImageWidth(path) == 0) {
			ret = (Texture2D) Texture2D
					.makeFilePNG(
							KaKa.appDirectory + "assets/" + path)
					.autoRelease();
		} else {
			ret = (Texture2D) Texture2D.makePNG(path).autoRelease();
		}

		return ret;
	}

	/**
	 * Wraps newScene in one of seventeen transitions picked uniformly by nextInt(17). Every value
	 * 0 to 16 has a case, so the result is never null. The four slide-ins get a bounce-in ease and
	 * last 1 s from bottom or top and 1.5 s from left or right; the flips and zooms last 1 s, and
	 * each pair differs only in its boolean argument. Every transition and ease is autoreleased.
	 */
	public static TransitionScene wrapScene(Scene newScene) {
		TransitionScene ret = null;
		int random = MainActivity.random.nextInt(17);
		switch (random) {
		case 0:
			ret = BottomSlideInTransition.make_2(1f, newScene);
			ret.autoRelease();
			EaseAction bottomEase = EaseBounceIn.make();
			bottomEase.autoRelease();
			((BottomSlideInTransition) ret).setInEaseAction(bottomEase);
			break;
		case 1:
			ret = TopSlideInTransition.make_2(1f, newScene);
			ret.autoRelease();
			EaseAction topEase = EaseBounceIn.make();
			topEase.autoRelease();
			((TopSlideInTransition) ret).setInEaseAction(topEase);
			break;
		case 2:
			ret = LeftSlideInTransition.make_2(1.5f, newScene);
			ret.autoRelease();
			EaseAction leftEase = EaseBounceIn.make();
			leftEase.autoRelease();
			((LeftSlideInTransition) ret).setInEaseAction(leftEase);
			break;
		case 3:
			ret = RightSlideInTransition.make_2(1.5f, newScene);
			ret.autoRelease();
			EaseAction rightEase = EaseBounceIn.make();
			rightEase.autoRelease();
			((RightSlideInTransition) ret).setInEaseAction(rightEase);
			break;
		case 4:
			ret = FlipXTransition.make(1f, newScene, false);
			ret.autoRelease();
			break;
		case 5:
			ret = FlipXTransition.make(1f, newScene, true);
			ret.autoRelease();
			break;
		case 6:
			ret = JumpZoomTransition.make_2(1f, newScene);
			ret.autoRelease();
			break;
		case 7:
			ret = RotateZoomTransition.make_2(1f, newScene);
			ret.autoRelease();
			break;
		case 8:
			ret = ShrinkGrowTransition.make_2(1f, newScene);
			ret.autoRelease();
			break;
		case 9:
			ret = FlipYTransition.make(1f, newScene, false);
			ret.autoRelease();
			break;
		case 10:
			ret = FlipYTransition.make(1f, newScene, true);
			ret.autoRelease();
			break;
		case 11:
			ret = ZoomFlipAngularTransition.make(1f, newScene, false,
					0.5f);
			ret.autoRelease();
			break;
		case 12:
			ret = ZoomFlipAngularTransition.make(1f, newScene, true,
					0.5f);
			ret.autoRelease();
			break;
		case 13:
			ret = ZoomFlipXTransition.make(1f, newScene, false, 0.5f);
			ret.autoRelease();
			break;
		case 14:
			ret = ZoomFlipXTransition.make(1f, newScene, true, 0.5f);
			ret.autoRelease();
			break;
		case 15:
			ret = ZoomFlipYTransition.make(1f, newScene, false, 0.5f);
			ret.autoRelease();
			break;
		case 16:
			ret = ZoomFlipYTransition.make(1f, newScene, true, 0.5f);
			ret.autoRelease();
			break;
		}
		return ret;
	}

	/**
	 * Reads the stream line by line and joins the lines with no separator, so a body with the two
	 * lines <a> and <b> comes back as <a><b>. The reader uses the platform's default charset.
	 * After an IOException the text read so far is returned; the stream is closed in every case.
	 */
	private static String readAll(InputStream in) {
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		String line = null;
		StringBuilder sb = new StringBuilder();
		try {
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Pushes KaKa.playerData into the user panel: experience bar, gold, copper and level. It
	 * changes nothing while expProgress is null, and it needs instance, which onCreate sets before
	 * building the layer.
	 */
	public static void refreshUserInfo() {
		Log.e("onUpDateUserInfo", "onUpDateUserInfo");
		if (expProgress != null) {
			float p = 0;
			// Levels outside 0 to 200 leave the bar at 0 percent. The lookup reads index level +
			// 1, so KaKa.extraValues must reach at least index 201.
			if (KaKa.playerData.level >= 0
					&& KaKa.playerData.level <= 200) {
				long delta = KaKa.extraValues[KaKa.playerData.level + 1]
						- KaKa.extraValues[KaKa.playerData.level];
				// Example: level 3 with extraValues[3] = 100, extraValues[4] = 250 and exp = 175
				// gives (175 - 100) / 150 = 0.5, so 50 percent. The division is in double, so two
				// equal neighbouring entries give infinity or NaN instead of an exception.
				double pd = (double) (KaKa.playerData.exp - KaKa.extraValues[KaKa.playerData.level])
						/ delta;
				p = (float) (pd * 100);
			}

			expProgress.setPercentage(p);

			// Only the label texts change here; the labels are centred on their positions, so the
			// final call below is what re-centres them for their new widths.
			goldLabel.setText(String.valueOf(KaKa.playerData.gold));

			copperLabel.setText(String
					.valueOf(KaKa.playerData.copper));
			levelLabel.setText("LV:" + (int) KaKa.playerData.level);
			// the panel's figures that a battle changes, once layoutUserInfoPanel has made them
			// (texts and places, the panel staying as shown: userInfoExpanded is what the next tap shows)
			if (instance.statsLabel != null) {
				instance.mainMenuLayer.layoutUserInfoPanel(!instance.userInfoExpanded);
			}
		}

	}

	/**
	 * Exit confirmation with three buttons: the positive one goes to GameResetClickListener, the
	 * neutral one to ScreenshotSaveListener and the negative one to AcceptAgreementListener.
	 * wyKeyDown opens it on the back key.
	 */
	@SuppressWarnings("deprecation")
	public static void showExitDialog(Context mainActivity) {
		new AlertDialog.Builder(mainActivity)
				.setIcon(R.drawable.alert_dialog_icon).setTitle("你确定要退出游戏吗？")
				.setPositiveButton("确定", new GameResetClickListener())
				.setNeutralButton("截图", new ScreenshotSaveListener())
				.setNegativeButton("取消", new AcceptAgreementListener()).create()
				.show();
	}

	/**
	 * Builds the 44-byte account packet: header at 0, player id at 8, the account name as GBK
	 * bytes from offset 12 and the encoded password from offset 28, which leaves 16 bytes for the
	 * name. The name and encoded password are also kept in KaKa.accountName and
	 * KaKa.accountPassword before sending.
	 */
	static void sendAccountSetup(EditText nameText, EditText passwordText) {
		byte[] b = new byte[44];
		PacketHeader packetHeader = new PacketHeader((short) 44, (byte) 0,
				(byte) 0, (short) 126, (short) 13);
		System.arraycopy(packetHeader.toBytes(), 0, b, 0,
				packetHeader.toBytes().length);
		long userSN = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(userSN), 0, b, 8,
				PacketHeader.longToBytes(userSN).length);
		byte[] nameBytes = null;
		try {
			nameBytes = nameText.getText().toString().getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		KaKa.accountName = nameText.getText().toString();
		// New Java arrays are zero-filled, so a short name is followed by zero bytes up to the
		// password field.
		System.arraycopy(nameBytes, 0, b, 12, nameBytes.length);
		KaKa.accountPassword = passwordText.getText().toString();
		// The password is replaced by its PasswordEncoder form and cut to the 15 characters at
		// indices 10 to 24; the encoded string must be at least 25 characters long or substring
		// throws. Its bytes use the platform default charset, unlike the GBK name.
		KaKa.accountPassword = PasswordEncoder.encode(KaKa.accountPassword.getBytes());
		KaKa.accountPassword = KaKa.accountPassword.substring(10, 25);
		byte[] passwordBytes = KaKa.accountPassword.getBytes();
		System.arraycopy(passwordBytes, 0, b, 28, passwordBytes.length);
		KaKa.sendBytes(b);
	}

	static void showSwitchAccountDialog(MainActivity activity, Context context) {
		new AlertDialog.Builder(context)
				.setIcon(R.drawable.alert_dialog_icon).setTitle("你确定要更换账号吗？")
				.setPositiveButton("确定", new CancelExitListener(activity))
				.setNegativeButton("取消", new SwitchAccountCancelListener(activity))
				.create().show();
	}

	static void showMessageDialog(MainActivity activity, Context context,
			String title) {
		new AlertDialog.Builder(context)
				.setIcon(R.drawable.alert_dialog_icon).setTitle(title)
				.setPositiveButton("确定", new MessageDialogOkListener(activity))
				.create().show();
	}

	/**
	 * Turns on auto fit and scales the sprite's content size through KaKa.scaleWidth and
	 * KaKa.scaleHeight of its current size. MianLayer calls it on nearly every sprite and button
	 * image right after creating it.
	 */
	public static void applyTextureFilter(Sprite sprite) {
		sprite.setAutoFit(true);
		sprite.setContentSize(
				KaKa.scaleWidth(sprite.getWidth()),
				KaKa.scaleHeight(sprite.getHeight()));
	}

	/**
	 * Posts params as a UTF-8 form to url on the calling thread and waits for the reply. The reply
	 * body goes through readAll and parseResult, and the out_reason found there is shown as a
	 * short toast. A null map sends an empty form.
	 */
	static void postForm(String url, Map<String, String> params) {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
		ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		if (params != null) {
			for (String key : params.keySet()) {
				pairs.add(new BasicNameValuePair(key, params.get(key)));
			}
		}
		try {
			post.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
			String reason = parseResult(readAll(client.execute(post)
					.getEntity().getContent()));
			Toast.makeText(KaKa.appContext, reason, Toast.LENGTH_SHORT).show();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached after success and after either caught exception, so the connect popups are
		// dismissed in all those cases.
		KaKa.dismissConnectPopups();
	}

	/**
	 * Opening slides in over 0.5 s from drawerClosedPos. Closing is delegated to closeDrawer,
	 * which slides out faster.
	 */
	static void openSettingsDialog(MainActivity activity) {
		// Acts as a toggle: a call while the drawer is open closes it instead.
		if (drawerOpen) {
			closeDrawer();
		} else {
			// The guide toggle is refreshed on every opening because noviceTeach can change
			// outside the drawer, for example when onCreate forces it off above level 5.
			activity.noviceToggle.setTexture(noviceTeach ? loadTexture("MainActivity/btn_open.png")
					: loadTexture("MainActivity/btn_close.png"));
			drawerOpen = true;
			drawerSprite.setPosition(drawerClosedPos);
			IntervalAction action = (IntervalAction) EaseSineOut
					.make((IntervalAction) MoveTo.make(0.5f, drawerClosedPos.x,
							drawerClosedPos.y, drawerOpenPos.x, drawerOpenPos.y)
							.autoRelease()).autoRelease();
			drawerSprite.runAction(action);
		}
	}

	/**
	 * Slides leftSprite in 0.1 s from its on-screen point back to startLeft, which MianLayer
	 * placed half the sprite's height above the top edge, out of view.
	 */
	static void hideLeftSprite(MainActivity activity) {
		leftSprite.setPosition(activity.endLeft);
		IntervalAction action = (IntervalAction) MoveTo.make(0.1f,
				activity.endLeft.x, activity.endLeft.y, activity.startLeft.x,
				activity.startLeft.y).autoRelease();
		leftSprite.runAction(action);
	}

	/**
	 * Same as hideLeftSprite for rightSprite, whose start point lies below the bottom edge.
	 */
	static void hideRightSprite(MainActivity activity) {
		rightSprite.setPosition(activity.endRight);
		IntervalAction action = (IntervalAction) MoveTo.make(0.1f,
				activity.endRight.x, activity.endRight.y,
				activity.startRight.x, activity.startRight.y).autoRelease();
		rightSprite.runAction(action);
	}

	/**
	 * Posts the share text with the image at pendingImagePath to Sina weibo on the calling thread,
	 * using the token in KaKa.sinaKey and the secret that onCreate stores in KaKa.downloadUrl. The
	 * outcome is reported only through pendingStatus and a tick task.
	 */
	static void publishSinaWeibo(MainActivity activity) {
		int published = 0;
		// Each occurrence of the literal play2 in the player's text is replaced by the last
		// opponent's name; example: beat play2 becomes beat X for an opponent named X. replaceAll
		// reads a dollar sign or backslash in the name as a group reference.
		String feeling = activity.twitterInput.getText().toString()
				.replaceAll("play2", KaKa.lastBattle.opponentName);
		WeiboSession.getInstance();
		Weibo weibo = WeiboSession.getWeibo();
		weibo.setToken(KaKa.sinaKey, KaKa.downloadUrl);
		try {
			// The text is the hashtag prefix, the promotional sentence only when feelingIndex is
			// not 0, the player's text and a closing line, URL-encoded as UTF-8. publishQQWeibo
			// builds the same text but sends it unencoded.
			String status = URLEncoder.encode(
					new StringBuilder("#卡卡西游战局赏析#")
							.append(activity.feelingIndex == 0 ? ""
									: "最近疯狂的爱上了中国首款多平台集换式卡牌休闲竞技网游，非常好玩！")
							.append(feeling)
							.append("\n关注@GameOfficial\n赢好礼，丰厚奖品拿到手软。")
							.toString(), "UTF-8");
			String path = pendingImagePath;
			// The whole file is read into one array sized by available(); a short read throws, and
			// the catch below turns that into the failure status.
			BufferedInputStream stream = new BufferedInputStream(
					new FileInputStream(path));
			int available = stream.available();
			byte[] data = new byte[available];
			if (available != stream.read(data)) {
				throw new IOException("读取文件不正确");
			}
			stream.close();
			weibo.uploadStatus(status, new ImageItem("pic", data));
			// pendingImagePath is cleared only on success, so after a failure the same file is
			// still set for another attempt.
			published = 1;
			pendingImagePath = "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (published != 0) {
			pendingStatus = 24;
			// State 24 marks success and 23 marks failure. The tick task runs at once on the taskTimer
			// thread, not on the UI thread.
			taskTimer.schedule(new ActivityTickTask(activity), 0L);
		} else {
			pendingStatus = 23;
			taskTimer.schedule(new ActivityTickTask(activity), 0L);
		}
	}

	/**
	 * Same flow as publishSinaWeibo, through T_API with KaKa.oauth, the json format, KaKa.clientIp
	 * and the image path. Any exception counts as failure and leaves pendingImagePath unchanged.
	 */
	static void publishQQWeibo(MainActivity activity) {
		String feeling = activity.twitterInput.getText().toString()
				.replaceAll("play2", KaKa.lastBattle.opponentName);
		String status = new StringBuilder("#卡卡西游战局赏析#")
				.append(activity.feelingIndex == 0 ? ""
						: "最近疯狂的爱上了中国首款多平台集换式卡牌休闲竞技网游，非常好玩！")
				.append(feeling)
				.append("\n关注@GameOfficial\n赢好礼，丰厚奖品拿到手软。")
				.toString();
		T_API api = new T_API();
		int published = 0;
		try {
			api.a(KaKa.oauth, "json", status, KaKa.clientIp, pendingImagePath);
			published = 1;
			pendingImagePath = "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (published != 0) {
			pendingStatus = 24;
			taskTimer.schedule(new ActivityTickTask(activity), 0L);
		} else {
			pendingStatus = 23;
			taskTimer.schedule(new ActivityTickTask(activity), 0L);
		}
	}

	/**
	 * Returns to the login flow. For accountId 41 the NdCommplatform session is logged out and a
	 * toast shown first. The quickregister and player_sn preferences are reset and logo set true
	 * in one commit before KaKa starts with mKaKaStates = 1; then KaKa.activity, which onCreate
	 * sets to this activity, is finished with the zoom animations.
	 */
	static void changeAccount(MainActivity activity) {
		if (KaKa.accountId == 41) {
			NdCommplatform.getInstance().ndLogout(1, KaKa.appContext);
			Toast.makeText(KaKa.appContext, "注销成功，请重新登录...",
					Toast.LENGTH_SHORT).show();
		}
		KaKa.quickRegister = false;
		activity.getSharedPreferences("player_info", Context.MODE_PRIVATE)
				.edit().putBoolean("quickregister", KaKa.quickRegister)
				.putBoolean("logo", true).putLong("player_sn", 0L).commit();
		Intent intent = new Intent();
		intent.setClass(KaKa.appContext, KaKa.class);
		Bundle bundle = new Bundle();
		bundle.putInt("mKaKaStates", 1);
		intent.putExtras(bundle);
		KaKa.activity.startActivity(intent);
		KaKa.activity.overridePendingTransition(R.anim.zoom_enter,
				R.anim.zoom_exit);
		KaKa.activity.finish();
	}

	/**
	 * Dropping the reference lets the next showTwitterDialog build a fresh dialog even if the old
	 * one is still showing.
	 */
	static void clearTwitterDialog(MainActivity activity) {
		activity.twitterDialog = null;
	}

	/**
	 * Drawn height of a bar: its height times KaKa.densityScale, the vertical factor every
	 * ProgressTimer here gets through setScale.
	 */
	public static float nodeHeight(ProgressTimer pt) {
		return (pt.getHeight() * KaKa.densityScale);
	}

	/**
	 * JPG counterpart of loadTexture, with the same choice between a file under KaKa.appDirectory
	 * plus assets/ and makeJPG with the path.
	 */
	public static Texture2D loadBackgroundTexture(String path) {
		Texture2D ret = null;
		if (KaKa.getImageWidth(path) == 0) {
			ret = (Texture2D) Texture2D
					.makeFileJPG(
							KaKa.appDirectory + "assets/" + path)
					.autoRelease();
		} else {
			ret = (Texture2D) Texture2D.makeJPG(path).autoRelease();
		}
		return ret;
	}

	/**
	 * Sends the request chosen by KaKa.enterType: 1 is the header-only packet of sendRoomQuery, 2
	 * a 14-byte packet with the player id at 8 and KaKa.roomId at 12. Any other value sends
	 * nothing and shows no dialog.
	 */
	static void requestEnter() {
		switch (KaKa.enterType) {
		case 1: {
			PacketHeader packetHeader = new PacketHeader((short) 8,
					(byte) 1, (byte) 1, (short) 107, (short) 11);
			byte[] b = new byte[8];
			System.arraycopy(packetHeader.toBytes(), 0, b, 0,
					packetHeader.toBytes().length);
			KaKa.sendBytes(b);
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView,
					"读取游戏房间中......");
			break;
		}
		case 2: {
			PacketHeader packetHeader = new PacketHeader((short) 14,
					(byte) 1, (byte) 2, (short) 103, (short) 1);
			byte[] b = new byte[14];
			System.arraycopy(packetHeader.toBytes(), 0, b, 0,
					packetHeader.toBytes().length);
			System.arraycopy(PacketHeader.longToBytes(KaKa.playerData.playerId),
					0, b, 8,
					PacketHeader.longToBytes(KaKa.playerData.playerId).length);
			System.arraycopy(PacketHeader.longToBytes(KaKa.roomId), 0, b,
					12, PacketHeader.longToBytes(KaKa.roomId).length);
			KaKa.sendBytes(b);
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "读取中......");
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Sends the chosen head image index in a 13-byte packet: header at 0, player id at 8 and the
	 * index, widened to long for longToBytes, at 12; then shows the saving dialog.
	 */
	static void saveUserImage(int imageIndex) {
		PacketHeader packetHeader = new PacketHeader((short) 13, (byte) 1,
				(byte) 2, (short) 126, (short) 10);
		byte[] b = new byte[13];
		System.arraycopy(packetHeader.toBytes(), 0, b, 0,
				packetHeader.toBytes().length);
		long userSN = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(userSN), 0, b, 8,
				PacketHeader.longToBytes(userSN).length);
		System.arraycopy(PacketHeader.longToBytes(imageIndex), 0, b, 12,
				PacketHeader.longToBytes(imageIndex).length);
		KaKa.sendBytes(b);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "保存用户图像......");
	}

	/**
	 * Builds the task popup from KaKa.tasks: one TaskInfo per task, an adapter, and a popup of 498
	 * by 363 scaled units placed at scaled 45, 21 over surfaceView. taskItems is rebuilt on every
	 * call.
	 */
	static void showTaskList(Context context) {
		View view = ((LayoutInflater) context
				.getSystemService("layout_inflater")).inflate(
				R.layout.task_list_dialog, null, false);
		taskListView = (ListView) view.findViewById(R.id.task_list);
		// taskCount and taskItems are always set together. onDestroy relies on this: taskCount
		// stays 0 until the first call, so its loop never touches a null array.
		taskCount = 0;
		taskCount = KaKa.taskTotal;
		taskItems = new TaskInfo[taskCount];
		for (int i = 0; i < taskCount; i++) {
			taskItems[i] = new TaskInfo();
			// The icon comes from task_icon_ plus the task's iconId; when reloadBitmap yields null
			// the generic Task/task_icon.png is loaded instead.
			taskItems[i].icon = KaKa.reloadBitmap(taskItems[i].icon,
					String.format("Task/task_icon_%d.png",
							Short.valueOf(KaKa.tasks[i].iconId)));
			if (taskItems[i].icon == null) {
				taskItems[i].icon = KaKa.reloadBitmap(taskItems[i].icon,
						"Task/task_icon.png");
			}
			taskItems[i].title = KaKa.tasks[i].title;
			taskItems[i].description = KaKa.tasks[i].description;
			// The bar fraction is progress over target in float, capped at 1. Example: 3 of 5
			// gives 0.6 with text 3/5; 7 of 5 gives 1.0 but still shows 7/5. A target of 0 gives
			// infinity, which the cap turns into 1, unless progress is also 0, which gives NaN.
			float ratio = (float) KaKa.tasks[i].progress / KaKa.tasks[i].target;
			if (ratio > 1.0f) {
				ratio = 1.0f;
			}
			taskItems[i].progress = ratio;
			taskItems[i].expName = new StringBuilder(
					String.valueOf(KaKa.tasks[i].progress)).append("/")
					.append(KaKa.tasks[i].target).toString();
			taskItems[i].scoreName = "(奖励积分" + KaKa.tasks[i].reward + ")";
			taskItems[i].done = KaKa.tasks[i].finished;
		}
		taskAdapter = new TaskListAdapter(KaKa.appContext);
		taskListView.setAdapter(taskAdapter);
		view.setFocusableInTouchMode(true);
		taskPopup = new PopupWindow(view, KaKa.scaleWidth(498f),
				KaKa.scaleHeight(363f), false);
		taskPopup.showAtLocation(surfaceView, 0, KaKa.scaleWidth(45f),
				KaKa.scaleHeight(21f));
		// The animation style is set after the popup is shown, and PopupWindow applies such a
		// change to a shown popup only through update(), hence the call that follows.
		taskPopup.setAnimationStyle(R.style.TaskList_Animation);
		taskPopup.update();
	}

	static void showChooseRoomDialog(MainActivity activity, Context context) {
		new AlertDialog.Builder(context)
				.setIcon(R.drawable.alert_dialog_icon)
				.setTitle("请先选择房间进行登录.")
				.setPositiveButton("选择房间", new ChooseRoomConfirmListener(activity))
				.setNegativeButton("关闭", new DismissDialogOnlyListener(activity))
				.create().show();
	}

	/**
	 * Slides leftSprite from startLeft to endLeft with an elastic ease, over 1 s when delayed and
	 * 0.5 s otherwise. Only the delayed form sets status 19 and schedules a tick 1000 ms later,
	 * when the slide ends.
	 */
	static void showLeftSprite(MainActivity activity, boolean delayed) {
		leftSprite.setPosition(activity.startLeft);
		IntervalAction action = (IntervalAction) EaseElasticOut.make(
				(IntervalAction) MoveTo.make(delayed ? 1.0f : 0.5f,
						activity.startLeft.x, activity.startLeft.y,
						activity.endLeft.x, activity.endLeft.y).autoRelease())
				.autoRelease();
		leftSprite.runAction(action);
		if (delayed) {
			pendingStatus = 19;
			taskTimer.schedule(new ActivityTickTask(activity), 1000L);
		}
	}

	/**
	 * Sets the content size from the current texture's scaled size rather than from the sprite's
	 * own size; wyTouchesEnded calls it right after swapping the user panel image so the panel
	 * takes the new image's size.
	 */
	public static void fitSpriteToTexture(Sprite sprite) {
		Texture2D texture = sprite.getTexture();
		sprite.setContentSize(
				KaKa.scaleWidth(texture.getWidth()),
				KaKa.scaleHeight(texture.getHeight()));
	}

	/**
	 * Same lookup as loadTexture but without autoRelease, so the caller owns the returned
	 * texture.
	 */
	public static Texture2D loadPngTextureRaw(String path) {
		Texture2D ret;
		if (KaKa.getImageWidth(path) == 0) {
			ret = Texture2D.makeFilePNG(KaKa.appDirectory
					+ "assets/" + path);
		} else {
			ret = Texture2D.makePNG(path);
		}
		return ret;
	}

	/**
	 * Leaves the hall for a battle. The task popup is dismissed, a result scene is stopped and
	 * released when gameMode is 2, a worker is created if the guide is on, and a new Scene holding
	 * a fresh GameLayer replaces the current one through a random transition. The GameStartTask is
	 * only constructed; its reference is kept nowhere here.
	 */
	static void startGame() {
		if (taskPopup != null) {
			taskPopup.dismiss();
		}
		if (gameMode == 2 && GameOver.instance != null) {
			GameOver.instance.stop();
			GameOver.instance.release();
		}
		createWorker();
		KaKa.isOnline = true;
		// Cleared so onResume does not restart the hall music during the battle.
		bgmEnabled = false;
		Scene scene = Scene.make();
		gameLayer = new GameLayer();
		scene.addChild(gameLayer);
		Director.getInstance().replaceScene(wrapScene(scene));
		scene.autoRelease(true);
		closeDrawer();
		KaKa.inGame = true;
		new GameStartTask();
	}

	/**
	 * Same as showLeftSprite for rightSprite with an exponential ease; the delayed form sets
	 * status 20 and ticks after 700 ms, before the 1 s slide has ended.
	 */
	static void showRightSprite(MainActivity activity, boolean delayed) {
		rightSprite.setPosition(activity.startRight);
		IntervalAction action = (IntervalAction) EaseExponentialOut.make(
				(IntervalAction) MoveTo.make(delayed ? 1.0f : 0.5f,
						activity.startRight.x, activity.startRight.y,
						activity.endRight.x, activity.endRight.y)
						.autoRelease()).autoRelease();
		rightSprite.runAction(action);
		if (delayed) {
			pendingStatus = 20;
			taskTimer.schedule(new ActivityTickTask(activity), 700L);
		}
	}

	/**
	 * Autoreleased sprite from loadTexture, already passed through applyTextureFilter; MianLayer
	 * makes most of its buttons from a pair of these, one normal and one pressed.
	 */
	public static Sprite loadButtonImage(String path) {
		Texture2D texture = loadTexture(path);
		Sprite ret = (Sprite) Sprite.make(texture).autoRelease();
		applyTextureFilter(ret);
		return ret;
	}

	/**
	 * Asks for the first task page: KaKa.taskPage is reset to 0 and a zero page is written at
	 * offset 12, after the player id at 8.
	 */
	static void requestTaskData() {
		PacketHeader packetHeader = new PacketHeader((short) 13, (byte) 1,
				(byte) 2, (short) 210, (short) 10);
		byte[] b = new byte[13];
		System.arraycopy(packetHeader.toBytes(), 0, b, 0,
				packetHeader.toBytes().length);
		long userSN = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(userSN), 0, b, 8,
				PacketHeader.longToBytes(userSN).length);
		KaKa.taskPage = 0;
		System.arraycopy(PacketHeader.longToBytes(0), 0, b, 12,
				PacketHeader.longToBytes(KaKa.taskPage).length);
		KaKa.sendBytes(b);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "读取任务数据......");
	}

	static void showToast(String text) {
		Toast.makeText(KaKa.appContext, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Walks the reply with a pull parser and returns the last out_reason attribute found on a
	 * message element, or null when there is none. After a parse error the value found so far is
	 * returned. out_ret and the Result value test are only logged and do not change the result.
	 * Example: a message element with out_ret 0 and out_reason done returns done.
	 */
	static String parseResult(String xml) {
		XmlPullParser parser = Xml.newPullParser();
		boolean Result;
		String str = null;
		try {
			// 将xml传入
			parser.setInput(new StringReader(xml));

			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("Result value".equals(parser.getName())) {
						int count = parser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							String att = parser.getAttributeName(i);
							if ("value".equals(att)) {
								String value = parser.getAttributeValue(i);
								Result = "true".equals(value);
								Log.e("value", String.valueOf(Result));

							}
						}
					} else if ("message".equals(parser.getName())) {

						int count = parser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							String att = parser.getAttributeName(i);
							if ("out_ret".equals(att)) {
								String ret = parser.getAttributeValue(i);
								Log.e("out_ret", String.valueOf(ret));

							} else if ("out_reason".equals(att)) {
								str = parser.getAttributeValue(i);
								Log.e("str", String.valueOf(str));
							}
						}
					}
					break;
				default:
					break;
				}
				event = parser.next();

			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * The main menu tick (state 14) is scheduled 1 s out, about the length of most transitions
	 * from wrapScene.
	 */
	static void backToMain() {
		// the result's effects have released the battle scene (TextureUnloadThread)
		if (gameLayer != null) {
			// endGame runs whether or not the hall scene exists; everything after it needs the
			// mainScene built in onCreate.
			gameLayer.endGame();
		}
		if (mainScene != null) {
			bgmEnabled = true;
			// Music restarts only when sound is on and it is not already playing.
			if (KaKa.gameSound && !KaKa.bgMusic.isPlaying()) {
				KaKa.bgMusic.start();
			}
			// With the guide off, the guide sprites are hidden outright rather than slid away.
			if (!noviceTeach && leftSprite != null) {
				leftSprite.setVisible(false);
				rightSprite.setVisible(false);
			}
			// as on entering the hall: the player's figures, the battle's included
			sendPlayerInfoRequest();
			Director.getInstance().replaceScene(wrapScene(mainScene));
			mainVisible = false;
			pendingStatus = 14;
			// Unlike the menu handlers, the delayed step here is a HeartbeatTask, not an
			// ActivityTickTask.
			taskTimer.schedule(new HeartbeatTask(), 1000L);
		}
	}

	/**
	 * Chooses the TextureManager pixel format: 0 when fullColor is true, 2 otherwise; the render
	 * toggle in wyTouchesEnded calls it with the new setting.
	 */
	static void applyRenderSetting(MainActivity activity, boolean fullColor) {
		if (fullColor) {
			activity.textureManager.setTexturePixelFormat(0);
		} else {
			activity.textureManager.setTexturePixelFormat(2);
		}
	}

	/**
	 * Asks to befriend the last battle's opponent: KaKa.friendRequestState is reset to 0 first,
	 * then a 16-byte packet carries the player id at 8 and the opponent's id at 12.
	 */
	static void requestAddFriend() {
		KaKa.friendRequestState = 0;
		PacketHeader packetHeader = new PacketHeader((short) 16, (byte) 1,
				(byte) 2, (short) 211, (short) 20);
		byte[] b = new byte[16];
		System.arraycopy(packetHeader.toBytes(), 0, b, 0,
				packetHeader.toBytes().length);
		long userSN = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(userSN), 0, b, 8,
				PacketHeader.longToBytes(userSN).length);
		long friendSN = KaKa.lastBattle.opponent.playerId;
		System.arraycopy(PacketHeader.longToBytes(friendSN), 0, b, 12,
				PacketHeader.longToBytes(friendSN).length);
		KaKa.sendBytes(b);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "添加好友中......");
	}

	/**
	 * Header-only packet sent at most once while requestSent stays false; later calls do nothing.
	 */
	static void sendInitialRequest() {
		if (requestSent) {
			PacketHeader packetHeader = new PacketHeader((short) 8,
					(byte) 1, (byte) 2, (short) 211, (short) 18);
			byte[] b = new byte[8];
			System.arraycopy(packetHeader.toBytes(), 0, b, 0,
					packetHeader.toBytes().length);
			KaKa.sendBytes(b);
			requestSent = false;
		}
	}

	/**
	 * shopPage 0 asks the server for cards, and 4 switches to CardShop and finishes this
	 * activity. Any other value does nothing.
	 */
	static void openCardList() {
		if (shopPage == 0) {
			PacketHeader packetHeader = new PacketHeader((short) 12,
					(byte) 1, (byte) 1, (short) 201, (short) 18);
			byte[] b = new byte[12];
			System.arraycopy(packetHeader.toBytes(), 0, b, 0,
					packetHeader.toBytes().length);
			long userSN = KaKa.playerData.playerId;
			System.arraycopy(PacketHeader.longToBytes(userSN), 0, b, 8,
					PacketHeader.longToBytes(userSN).length);
			KaKa.sendBytes(b);
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "读取卡牌中......");
		} else if (shopPage == 4) {
			// CardShop receives shopPage, here always 4, as mLayoutStates, and KaKa.activity is
			// finished after the zoom animation is set.
			Intent intent = new Intent();
			intent.setClass(KaKa.appContext, CardShop.class);
			Bundle bundle = new Bundle();
			bundle.putInt("mLayoutStates", shopPage);
			intent.putExtras(bundle);
			KaKa.activity.startActivity(intent);
			KaKa.activity.overridePendingTransition(R.anim.zoom_enter,
					R.anim.zoom_exit);
			KaKa.activity.finish();
		}
	}

	static void enterNdPlatform() {
		NdCommplatform.getInstance().ndEnterPlatform(0, KaKa.appContext);
	}

	/**
	 * Requests the market page in KaKa.marketPage: the page goes at offset 8 of a 9-byte packet,
	 * right after the header, with no player id.
	 */
	static void requestCardMarket() {
		PacketHeader packetHeader = new PacketHeader((short) 9, (byte) 1,
				(byte) 1, (short) 203, (short) 10);
		byte[] b = new byte[9];
		System.arraycopy(packetHeader.toBytes(), 0, b, 0,
				packetHeader.toBytes().length);
		System.arraycopy(PacketHeader.longToBytes(KaKa.marketPage), 0, b, 8,
				PacketHeader.longToBytes(KaKa.marketPage).length);
		KaKa.sendBytes(b);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView,
				"读取卡牌市场数据中......");
	}

	/**
	 * Marks the message request as pending and selects message tab 2 before sending, then asks for
	 * page 0 of the player's private messages with the player id at 8 and the page at 12.
	 */
	static void requestPrivateMessages() {
		KaKa.messageRequested = true;
		KaKa.messageTab = 2;
		PacketHeader packetHeader = new PacketHeader((short) 13, (byte) 1,
				(byte) 2, (short) 211, (short) 3);
		byte[] b = new byte[13];
		System.arraycopy(packetHeader.toBytes(), 0, b, 0,
				packetHeader.toBytes().length);
		long userSN = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(userSN), 0, b, 8,
				PacketHeader.longToBytes(userSN).length);
		System.arraycopy(PacketHeader.longToBytes(0), 0, b, 12,
				PacketHeader.longToBytes(0).length);
		KaKa.sendBytes(b);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView,
				"读取私有信息数据中 ......");
	}

	/**
	 * Loops the shared clickAnimate on rightSprite; stopRightActions stops it together with any
	 * slide running on that sprite.
	 */
	static void startRightPulse(MainActivity activity) {
		rightSprite.runAction((Action) RepeatForever.make(
				activity.clickAnimate).autoRelease());
	}

	/**
	 * Quick-registered players above level 5 are asked for a new account name and password, each
	 * limited to 16 characters, and EditTextSubmitListener receives both fields. Everyone else
	 * goes straight to the room query.
	 */
	static void checkAccountSetup(MainActivity activity) {
		if (KaKa.quickRegister && KaKa.playerData.level > 5) {
			LinearLayout layout = new LinearLayout(activity);
			layout.setOrientation(LinearLayout.VERTICAL);
			EditText nameText = new EditText(activity);
			nameText.setHint("账户名");
			nameText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
			nameText.setSingleLine();
			EditText passwordText = new EditText(activity);
			passwordText.setHint("密码");
			passwordText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
			passwordText.setSingleLine();
			passwordText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			nameText.setId(R.id.account_setup_name);
			passwordText.setId(R.id.account_setup_password);
			layout.addView(nameText);
			layout.addView(passwordText);
			new AlertDialog.Builder(activity)
					.setTitle("为了你的账户安全，请设置新的帐户名和密码！")
					.setView(layout)
					.setPositiveButton("确定",
							new EditTextSubmitListener(activity, nameText, passwordText))
					.setNegativeButton("取消", new DismissAndRetryListener(activity))
					.create().show();
		} else {
			sendRoomQuery();
		}
	}

	/**
	 * Asks for a card number and password of up to 32 characters each and hands both fields to
	 * CardActivateListener; cancelling goes to NoOpDialogListener.
	 */
	static void showRechargeCardDialog(MainActivity activity) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		EditText cardText = new EditText(activity);
		cardText.setHint("卡号");
		cardText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(32) });
		cardText.setSingleLine();
		EditText passwordText = new EditText(activity);
		passwordText.setHint("密码");
		passwordText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(32) });
		passwordText.setSingleLine();
		passwordText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		layout.addView(cardText);
		layout.addView(passwordText);
		new AlertDialog.Builder(activity).setTitle("请输入卡号和密码")
				.setView(layout)
				.setPositiveButton("确定",
						new CardActivateListener(activity, cardText, passwordText))
				.setNegativeButton("取消", new NoOpDialogListener(activity))
				.create().show();
	}

	/**
	 * Opens the UC user center with a customer service contact line in ExInfo; the checked
	 * exception the SDK can throw is printed and otherwise ignored.
	 */
	static void enterUcUserCenter(MainActivity activity) {
		try {
			ExInfo info = new ExInfo();
			info.setCpServiceContact("客服电话：000-00000000");
			UCGameSDK.defaultSDK().enterUserCenter(
					activity.getApplicationContext(),
					new UcCallbackNoOpListener(activity), info);
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds and shows the share dialog unless one is already showing. The background bitmap is
	 * scaled and used for both the view and the window, and the input, spinner and buttons are
	 * sized from their own bitmaps. Publishing goes to WeiboShareClickListener and cancelling to
	 * DialogDismissRefreshListener.
	 */
	static void showTwitterDialog(MainActivity activity) {
		if (activity.twitterDialog == null
				|| !activity.twitterDialog.isShowing()) {
			View view = ((LayoutInflater) KaKa.appContext
					.getSystemService("layout_inflater")).inflate(
					R.layout.twitter_dialog, null);
			Bitmap bitmap = Bitmap.createScaledBitmap(
					activity.twitterDialogBg,
					KaKa.scaleWidth(activity.twitterDialogBg),
					KaKa.scaleHeight(activity.twitterDialogBg), false);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					bitmap.getWidth(), bitmap.getHeight());
			view.setBackgroundDrawable(KaKa.toDrawable(bitmap));
			activity.twitterDialog = new Dialog(KaKa.appContext, R.style.my_dialog);
			activity.twitterDialog.getWindow().setBackgroundDrawable(
					KaKa.toDrawable(bitmap));
			activity.twitterDialog.setContentView(view, params);
			activity.twitterDialog.show();
			// twitterInput is replaced with each new dialog, so the publish methods always read
			// the most recently built input.
			activity.twitterInput = (EditText) view
					.findViewById(R.id.fight_feel);
			KaKa.setLinearLayout(activity.twitterInput,
					KaKa.scaleWidth(activity.editBg),
					KaKa.scaleHeight(activity.editBg), KaKa.scaleWidth(56.75f),
					KaKa.scaleHeight(23f), 0, 0);
			activity.twitterInput.setBackgroundDrawable(KaKa
					.toDrawable(activity.editBg));
			activity.twitterInput.setPadding(KaKa.scaleWidth(16f),
					KaKa.scaleHeight(1f), 0, 0);
			Spinner spinner = (Spinner) view.findViewById(R.id.twitter_choose);
			KaKa.setLinearLayout(spinner, KaKa.scaleWidth(activity.spinnerNormal),
					KaKa.scaleHeight(activity.spinnerNormal) + 13,
					KaKa.scaleWidth(56.75f), KaKa.scaleHeight(11.75f), 0, 0);
			spinner.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(
					activity.spinnerNormal, activity.spinnerPressed));
			spinner.setPrompt(" 请选择感想： ");
			// The spinner's choices come from R.array.twitter; FeelingSpinnerListener is given the
			// adapter along with the activity.
			ArrayAdapter<CharSequence> adapter = ArrayAdapter
					.createFromResource(activity, R.array.twitter,
							android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			spinner.setOnItemSelectedListener(new FeelingSpinnerListener(
					activity, adapter));
			KaKa.setLinearLayout(
					(LinearLayout) view.findViewById(R.id.layout_btn), -2, -2,
					0, KaKa.scaleHeight(23f), 0, 0);
			android.widget.Button publishButton = (android.widget.Button) view
					.findViewById(R.id.btn_dialog_publish);
			KaKa.setLinearLayout(publishButton,
					KaKa.scaleWidth(activity.publishNormal),
					KaKa.scaleHeight(activity.publishNormal), KaKa.scaleDp(30f),
					0, 0, 0);
			publishButton.setBackgroundDrawable(ButtonDrawables
					.makeButtonDrawable(activity.publishNormal,
							activity.publishPressed));
			android.widget.Button cancelButton = (android.widget.Button) view
					.findViewById(R.id.btn_dialog_cancel);
			KaKa.setLinearLayout(cancelButton,
					KaKa.scaleWidth(activity.cancelNormal),
					KaKa.scaleHeight(activity.cancelNormal), KaKa.scaleDp(20f),
					0, 0, 0);
			cancelButton.setBackgroundDrawable(ButtonDrawables
					.makeButtonDrawable(activity.cancelNormal,
							activity.cancelPressed));
			publishButton.setOnClickListener(new WeiboShareClickListener(activity));
			cancelButton.setOnClickListener(new DialogDismissRefreshListener(activity));
		}
	}

	/**
	 * Same guard as showTwitterDialog. Shows the head image grid with 100-unit columns and 15-unit
	 * spacing; taps go to ChoiceItemClickListener and the cancel button to
	 * UserImageCancelClickListener.
	 */
	static void showUserImageDialog(MainActivity activity) {
		if (activity.userImageDialog == null
				|| !activity.userImageDialog.isShowing()) {
			View view = ((LayoutInflater) KaKa.appContext
					.getSystemService("layout_inflater")).inflate(
					R.layout.choose_user_image_dialog, null);
			Bitmap bitmap = Bitmap.createScaledBitmap(activity.userImageBg,
					KaKa.scaleWidth(activity.userImageBg),
					KaKa.scaleHeight(activity.userImageBg), false);
			view.setLayoutParams(new LinearLayout.LayoutParams(bitmap
					.getWidth(), bitmap.getHeight()));
			view.setBackgroundDrawable(KaKa.toDrawable(bitmap));
			activity.userImageDialog = new Dialog(KaKa.appContext,
					R.style.my_dialog);
			activity.userImageDialog.getWindow().setBackgroundDrawable(
					KaKa.toDrawable(bitmap));
			activity.userImageDialog.setContentView(view);
			activity.userImageDialog.show();
			GridView gridView = (GridView) view
					.findViewById(R.id.user_image_gridview);
			KaKa.setLinearLayout(gridView, KaKa.scaleWidth(560.75f),
					KaKa.scaleHeight(284f), 0, KaKa.scaleHeight(70f), 0,
					KaKa.scaleHeight(20f));
			gridView.setColumnWidth(KaKa.scaleWidth(100f));
			gridView.setVerticalSpacing(KaKa.scaleHeight(15f));
			gridView.setHorizontalSpacing(KaKa.scaleWidth(15f));
			gridView.setAdapter(new ImageGridAdapter(activity));
			gridView.setOnItemClickListener(new ChoiceItemClickListener(activity));
			android.widget.Button cancelButton = (android.widget.Button) view
					.findViewById(R.id.btn_dialog_cancel);
			KaKa.setLinearLayout(cancelButton,
					KaKa.scaleWidth(activity.userCancelNormal),
					KaKa.scaleHeight(activity.userCancelNormal),
					KaKa.scaleWidth(225.5f), 0, 0, KaKa.scaleHeight(10f));
			cancelButton.setBackgroundDrawable(ButtonDrawables
					.makeButtonDrawable(activity.userCancelNormal,
							activity.userCancelPressed));
			cancelButton.setOnClickListener(new UserImageCancelClickListener(activity));
		}
	}

	/**
	 * There is no guard here, so every call shows a new dialog. Each of the three buttons uses
	 * index 0 and 1 of its image arrays as normal and pressed states, and the cancel listener is
	 * handed this dialog. The grid lists propItems through PropGridAdapter and sends taps to
	 * RaceItemClickListener.
	 */
	static void showPropDialog(MainActivity activity) {
		View view = ((LayoutInflater) KaKa.appContext
				.getSystemService("layout_inflater")).inflate(
				R.layout.prop_dialog, null);
		Bitmap bitmap = Bitmap.createScaledBitmap(activity.propDialogBg,
				KaKa.scaleWidth(activity.propDialogBg),
				KaKa.scaleHeight(activity.propDialogBg), false);
		view.setLayoutParams(new LinearLayout.LayoutParams(bitmap.getWidth(),
				bitmap.getHeight()));
		view.setBackgroundDrawable(KaKa.toDrawable(bitmap));
		Dialog dialog = new Dialog(KaKa.appContext, R.style.my_dialog);
		dialog.getWindow().setBackgroundDrawable(KaKa.toDrawable(bitmap));
		dialog.setContentView(view);
		dialog.show();
		android.widget.Button propButton = (android.widget.Button) view
				.findViewById(R.id.btn_dialog_prop);
		KaKa.setLinearLayout(propButton,
				KaKa.scaleWidth(activity.propBtnImages[0]),
				KaKa.scaleHeight(activity.propBtnImages[0]),
				KaKa.scaleWidth(30f), KaKa.scaleHeight(15f), 0, 0);
		propButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(
				activity.propBtnImages[0], activity.propBtnImages[1]));
		propButton.setOnClickListener(new PropDialogPropTapConsumer(activity));
		android.widget.Button statusButton = (android.widget.Button) view
				.findViewById(R.id.btn_dialog_status);
		KaKa.setLinearLayout(statusButton,
				KaKa.scaleWidth(activity.propStatusImages[0]),
				KaKa.scaleHeight(activity.propStatusImages[0]), 0,
				KaKa.scaleHeight(15f), 0, 0);
		statusButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(
				activity.propStatusImages[0], activity.propStatusImages[1]));
		statusButton.setOnClickListener(new PropDialogStatusTapConsumer(activity));
		android.widget.Button cancelButton = (android.widget.Button) view
				.findViewById(R.id.btn_dialog_cancel);
		KaKa.setLinearLayout(cancelButton,
				KaKa.scaleWidth(activity.propCancelNormal),
				KaKa.scaleHeight(activity.propCancelNormal),
				KaKa.scaleWidth(180f), KaKa.scaleHeight(10f), 0, 0);
		cancelButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(
				activity.propCancelNormal, activity.propCancelPressed));
		cancelButton.setOnClickListener(new PropDialogCancelClickListener(activity,
				dialog));
		GridView gridView = (GridView) view.findViewById(R.id.prop_gridview);
		KaKa.setLinearLayout(gridView, KaKa.scaleWidth(560f),
				KaKa.scaleHeight(280f), KaKa.scaleWidth(13f),
				KaKa.scaleHeight(10f), 0, KaKa.scaleHeight(40f));
		gridView.setColumnWidth(KaKa.scaleWidth(activity.propGridBg));
		gridView.setVerticalSpacing(KaKa.scaleHeight(15f));
		gridView.setHorizontalSpacing(KaKa.scaleWidth(15f));
		gridView.setAdapter(new PropGridAdapter(activity, activity));
		gridView.setOnItemClickListener(new RaceItemClickListener(activity));
	}

	static void stopRightActions() {
		rightSprite.stopAllActions();
	}

	/**
	 * Shows the buy confirmation as a PopupWindow dropped from v, shifted 95 scaled units right
	 * and 140 up. The product image is always slot 0 of propItems, so initPropItems must have run,
	 * as onCreate ensures, and the description is fixed text.
	 */
	public final void showMallBuyDialog(View v) {
		LayoutInflater li = (LayoutInflater) KaKa.appContext
				.getSystemService("layout_inflater");
		View propsLayout = li.inflate(
				R.layout.mall_goods_whether_buy_dialog, null, false);
		propsLayout.setBackgroundDrawable(KaKa
				.toDrawable(mallBuyBg));

		mallBuyPopup = new PopupWindow(
				propsLayout,
				KaKa.scaleWidth(mallBuyBg),
				KaKa.scaleHeight(mallBuyBg), false);

		ImageView productImage = (ImageView) propsLayout
				.findViewById(R.id.mall_goods_whether_buy_dialog_goods_sn);
		KaKa.setLinearLayout(
				productImage,
				KaKa.scaleWidth(propItems[0].icon),
				KaKa.scaleHeight(propItems[0].icon),
				KaKa.scaleDp(10f),
				KaKa.toScaledPixels(6.7f), 0, 0);
		productImage.setBackgroundDrawable(KaKa.toDrawable(propItems[0].icon));

		TextView productInfo = (TextView) propsLayout
				.findViewById(R.id.mall_goods_whether_buy_dialog_goods_info);
		KaKa.setLinearLayout(productInfo,
				KaKa.scaleDp(125.3f), -2,
				KaKa.scaleDp(10f), KaKa.toScaledPixels(6.7f), 0, 0);
		KaKa.setScaledTextSize(productInfo, 16);
		productInfo.setText("哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈");
		// Scrolling movement lets a long description scroll inside the fixed-size text view.
		productInfo.setMovementMethod(ScrollingMovementMethod
				.getInstance());

		LinearLayout layout_btn = (LinearLayout) propsLayout
				.findViewById(R.id.layout_btn);
		KaKa.setLinearLayout(layout_btn, -2, -2, 0,
				KaKa.toScaledPixels(3.3f), 0, 0);

		android.widget.Button ok_button = (android.widget.Button) propsLayout
				.findViewById(R.id.btn_dialog_ok);
		KaKa.setLinearLayout(ok_button,
				KaKa.scaleWidth(useNormal),
				KaKa.scaleHeight(useNormal),
				KaKa.scaleDp(46.7f), 0, 0, 0);
		ok_button.setBackgroundDrawable(ButtonDrawables
				.makeButtonDrawable(useNormal, usePressed));
		ok_button.setOnClickListener(new MallBuyOkTapConsumer(this));

		android.widget.Button cancel_button = (android.widget.Button) propsLayout
				.findViewById(R.id.btn_dialog_cancel);
		KaKa.setLinearLayout(cancel_button,
				KaKa.scaleWidth(mallCancelNormal),
				KaKa.scaleHeight(mallCancelNormal),
				KaKa.scaleDp(10f), 0, 0, 0);
		cancel_button.setBackgroundDrawable(ButtonDrawables
				.makeButtonDrawable(mallCancelNormal,
						mallCancelPressed));
		cancel_button.setOnClickListener(new MallBuyCancelTapConsumer(this));

		// Outside touches are delivered to the popup, and DismissOnTouchListener handles touches
		// on its content.
		mallBuyPopup.setOutsideTouchable(true);
		propsLayout.setOnTouchListener(new DismissOnTouchListener(this));
		mallBuyPopup.showAsDropDown(v,
				KaKa.scaleWidth(95f),
				KaKa.scaleHeight(-140f));
		mallBuyPopup.setAnimationStyle(R.style.ConnectBC_Animation);
		mallBuyPopup.update();
	}

	/**
	 * Lets the user pick an app for the URL through a chooser with no title.
	 */
	public final void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(Intent.createChooser(intent, null));
	}

	/**
	 * Sets up a full-screen window that keeps the screen on, then takes one of three paths chosen
	 * by KaKa.authState; each path resets it to -1, so an authorization return is handled only
	 * once.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Log.e("MainActivity onCreate", "MainActivity onCreate");
		boolean flag = false;
		weiboReturn = false;
		qqReturn = false;
		// State 0 is the Sina return: the verifier in the intent's URI is exchanged for an access
		// token, whose token and secret are kept in KaKa.sinaKey, KaKa.downloadUrl and the
		// sina_key and sina_secret preferences.
		if (KaKa.authState == 0) {
			KaKa.authState = -1;
			weiboReturn = true;
			try {

				Uri uri = getIntent().getData();
				AccessToken token = WeiboSession.getInstance()
						.getRequestToken().getAccessToken(uri
						.getQueryParameter("oauth_verifier"));
				WeiboSession.getInstance().setAccessToken(token);
				KaKa.sinaKey = token.getToken();
				KaKa.downloadUrl = token.getTokenSecret();
				getSharedPreferences("player_info", Context.MODE_PRIVATE).edit()
						.putString("sina_key", KaKa.sinaKey)
						.putString("sina_secret", KaKa.downloadUrl)
						.commit();
			} catch (WeiboException e1) {
				e1.printStackTrace();
			}
			flag = true;
		} else if (KaKa.authState == 1) {
			KaKa.authState = -1;
			qqReturn = true;
			Uri uri = getIntent().getData();
			if (uri != null) {
				String oauthverifier = uri.getQueryParameter("oauth_verifier");

				String oauthToken = uri.getQueryParameter("oauth_token");

				qqOAuth = KaKa.oauth;
				qqClient = KaKa.oauthClient;
				qqOAuth.setOauth_verifier(oauthverifier);
				qqOAuth.setOauth_token(oauthToken);

				/* 获取AccessToken and AccessTokenSecret */
				try {
					qqOAuth = qqClient.accessToken(qqOAuth);
				} catch (Exception e) {

					e.printStackTrace();
				}

				// The status is read from KaKa.oauth, the object the exchange started from, while
				// the saved token and secret come from the object accessToken returned.
				if (KaKa.oauth.getStatus() == 2) {
					Log.e("tips", "Get Access Token failed!");
				} else {
					KaKa.messageText = qqOAuth.getOauth_token();
					KaKa.hintText = qqOAuth.getOauth_token_secret();
					getSharedPreferences("player_info", Context.MODE_PRIVATE)
							.edit()
							.putString("qq_key", KaKa.messageText)
							.putString("qq_secret", KaKa.hintText)
							.commit();
				}
			}
			flag = true;
		} else {
			// Any other state is a normal start; when KaKa.isForeground is false the KaKa activity
			// is started instead and this one finishes before any setup below runs.
			KaKa.authState = -1;
			if (!KaKa.isForeground) {
				KaKa.isForeground = true;
				Intent loadingScreen = new Intent();
				loadingScreen.setClass(this, KaKa.class);
				startActivity(loadingScreen);
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
				finish();
				return;
			}
		}
		// A saved QQ token and secret are loaded back into KaKa.oauth, so a later QQ share can
		// skip authorization.
		if (!(KaKa.messageText == "")) {
			qqOAuth = KaKa.oauth;
			qqOAuth.setOauth_token(KaKa.messageText);
			qqOAuth.setOauth_token_secret(KaKa.hintText);
		}
		surfaceView = new WYGLSurfaceView(this);
		setContentView(surfaceView);

		// The Director keeps running in the background, music volume keys control the music
		// stream, and the saved effect and music levels are applied before any scene plays.
		Director.getInstance().setAllowBackgroundRunning(true);
		Director.setDefaultInDensity(KaKa.displayMetrics.density);
		setVolumeControlStream(android.media.AudioManager.STREAM_MUSIC);
		AudioManager.setEffectVolume(KaKa.effectProgress);
		AudioManager.setBackgroundVolume(KaKa.soundProgress);
		textureManager = TextureManager.getInstance();
		// The same choice of format 0 or 2 that applyRenderSetting makes, applied here from
		// renderEnabled.
		if (KaKa.renderEnabled == true) {
			textureManager.setTexturePixelFormat(0);
		} else {
			textureManager.setTexturePixelFormat(2);
		}

		// These globals must be set before the first packet or dialog below, since KaKa.sendBytes and
		// showConnectDialog use them.
		KaKa.appContext = this;
		KaKa.rootView = surfaceView;
		KaKa.activity = this;
		instance = this;
		handler = new MainHandler(this);
		KaKa.mainActive = true;
		KaKa.inGame = false;
		// Every ActivityTickTask scheduled from here on runs on this timer, including the one the
		// MianLayer constructor schedules, so it must exist before the layer is built below.
		taskTimer = new Timer();

		// Each bitmap field is passed its current value along with its asset path; onDestroy
		// recycles these same fields.
		userImageBg = KaKa.reloadBitmap(userImageBg,
				"MainActivity/choose_user_image_dialog_bg.png");
		userCancelNormal = KaKa.reloadBitmap(userCancelNormal,
				"Button/btn_dialog_cancel_normal.png");
		userCancelPressed = KaKa.reloadBitmap(userCancelPressed,
				"Button/btn_dialog_cancel_pressed.png");
		twitterDialogBg = KaKa.reloadBitmap(twitterDialogBg,
				"Twitter/dialog_bg.png");

		editBg = KaKa.reloadBitmap(editBg, "Login/edittext_bg.png");
		spinnerNormal = KaKa.reloadBitmap(spinnerNormal,
				"Register/register_spinner_normal.png");
		spinnerPressed = KaKa.reloadBitmap(spinnerPressed,
				"Register/register_spinner_pressed.png");
		publishNormal = KaKa.reloadBitmap(publishNormal,
				"Button/btn_dialog_publish_normal.png");
		publishPressed = KaKa.reloadBitmap(publishPressed,
				"Button/btn_dialog_publish_pressed.png");
		cancelNormal = KaKa.reloadBitmap(cancelNormal,
				"Button/btn_dialog_cancel_normal.png");
		cancelPressed = KaKa.reloadBitmap(cancelPressed,
				"Button/btn_dialog_cancel_pressed.png");

		taskListBg = KaKa.reloadBitmap(taskListBg,
				"Task/task_dialog_list_bg.png");
		taskProgressBg = KaKa.reloadBitmap(taskProgressBg,
				"Task/progress_bg.png");
		taskProgress = KaKa.reloadBitmap(taskProgress,
				"Task/progress.png");
		taskDone = KaKa
				.reloadBitmap(taskDone, "Task/task_done.png");

		propDialogBg = KaKa.reloadBitmap(propDialogBg,
				"MainActivity/prop_dialog_bg.png");
		propGridBg = KaKa.reloadBitmap(propGridBg,
				"MainActivity/prop_bg.png");
		propCancelNormal = KaKa.reloadBitmap(propCancelNormal,
				"MainActivity/btn_close_normal.png");
		propCancelPressed = KaKa.reloadBitmap(propCancelPressed,
				"MainActivity/btn_close_pressed.png");

		mallBuyBg = KaKa.reloadBitmap(mallBuyBg,
				"Twitter/dialog_bg.png");
		useNormal = KaKa.reloadBitmap(useNormal,
				"MainActivity/btn_use_normal.png");
		usePressed = KaKa.reloadBitmap(usePressed,
				"MainActivity/btn_use_pressed.png");
		mallCancelNormal = KaKa.reloadBitmap(mallCancelNormal,
				"MainActivity/btn_cancel_normal.png");
		mallCancelPressed = KaKa.reloadBitmap(mallCancelPressed,
				"MainActivity/btn_cancel_pressed.png");
		// Loads btn_prop_0 to btn_prop_3 and btn_status_0 to btn_status_3.
		for (int i = 0; i < 4; i++) {
			propBtnImages[i] = KaKa.reloadBitmap(propBtnImages[i],
					String.format("MainActivity/btn_prop_%d.png",
							new Object[] { i }));
			propStatusImages[i] = KaKa.reloadBitmap(
					propStatusImages[i],
					String.format("MainActivity/btn_status_%d.png",
							new Object[] { i }));
		}
		initPropItems();
		// Registering as lifecycle listener is what routes screen captures to
		// onDirectorScreenCaptured.
		Director.getInstance().addLifecycleListener(this);
		KaKa.counter = 1;
		// The guide setting is settled before the hall is built, because MianLayer picks the guide
		// and personal toggle images from it.
		noviceTeach = getSharedPreferences("player_info",
				Context.MODE_PRIVATE).getBoolean("novice_teach", true);
		if (KaKa.playerData.level > 5) {
			noviceTeach = false;
			getSharedPreferences("player_info", Context.MODE_PRIVATE).edit()
					.putBoolean("novice_teach", noviceTeach).commit();
		}
		mainVisible = true;
		// The hall scene is built on every path, even when another scene runs first, so backToMain
		// can return to it later.
		mainScene = Scene.make();
		mainMenuLayer = new MianLayer(this);
		mainScene.addChild(mainMenuLayer);
		// After an authorization return, the GameOver scene runs first instead of the hall.
		if (flag) {
			Scene s = Scene.make();
			s.addChild(new GameOver());
			Director.getInstance().runWithScene(s);
			s.autoRelease(true);
		} else if (KaKa.enterMode == 0) {
			bgmEnabled = true;
			sendPlayerInfoRequest();
			Director.getInstance().runWithScene(mainScene);
		} else if (KaKa.enterMode == 1) {
			KaKa.enterMode = 0;
			createWorker();
			KaKa.isOnline = true;
			bgmEnabled = false;
			gameScene = Scene.make();
			gameLayer = new GameLayer();
			gameScene.addChild(gameLayer);
			Director.getInstance().runWithScene(gameScene);
			gameScene.autoRelease(true);
			closeDrawer();
			KaKa.inGame = true;
		} else if (KaKa.enterMode == 2) {
			KaKa.enterMode = 0;
			bgmEnabled = false;
			Scene s = Scene.make();
			s.addChild(new GameOver());
			Director.getInstance().runWithScene(s);
			s.autoRelease(true);
			closeDrawer();
		}
	}

	/**
	 * Releases what onCreate and the dialogs loaded: the message popup is dismissed and cleared,
	 * the game controller released, the instance bitmaps and the task and prop icons recycled, and
	 * the Director ended before the superclass call.
	 */
	@Override
	public void onDestroy() {
		KaKa.isForeground = true;
		Log.e("MainActivity onDestroy", "MainActivity onDestroy");
		if (KaKa.messagePopup != null) {

			KaKa.messagePopup.dismiss();
			KaKa.messagePopup = null;
		}
		if (KaKa.gameController != null) {
			KaKa.gameController.release();
		}
		KaKa.recycleBitmap(userImageBg);
		KaKa.recycleBitmap(userCancelNormal);
		KaKa.recycleBitmap(userCancelPressed);
		KaKa.recycleBitmap(twitterDialogBg);
		KaKa.recycleBitmap(editBg);
		KaKa.recycleBitmap(spinnerNormal);
		KaKa.recycleBitmap(spinnerPressed);
		KaKa.recycleBitmap(publishNormal);
		KaKa.recycleBitmap(publishPressed);
		KaKa.recycleBitmap(cancelNormal);
		KaKa.recycleBitmap(cancelPressed);
		for (int i = 0; i < taskCount; i++) {
			if (taskItems[i] != null)
				KaKa.recycleBitmap(taskItems[i].icon);
		}

		KaKa.recycleBitmap(propDialogBg);
		KaKa.recycleBitmap(propGridBg);
		KaKa.recycleBitmap(propCancelNormal);
		KaKa.recycleBitmap(propCancelPressed);

		KaKa.recycleBitmap(mallBuyBg);
		KaKa.recycleBitmap(useNormal);
		KaKa.recycleBitmap(usePressed);
		KaKa.recycleBitmap(mallCancelNormal);
		KaKa.recycleBitmap(mallCancelPressed);
		if (propItems != null) {
			for (int i = 0; i < propItems.length; i++) {
				if (propItems[i] != null) {
					KaKa.recycleBitmap(propItems[i].icon);
				}
			}
		}

		Director.getInstance().end();
		super.onDestroy();

	}

	@Override
	public void onDirectorEnded() {

	}

	@Override
	public void onDirectorPaused() {

	}

	@Override
	public void onDirectorResumed() {

	}

	/**
	 * Starts a share once a screen capture finishes, taking screenshotPath as the captured file.
	 */
	@Override
	public void onDirectorScreenCaptured(String filePath) {
		// The TextureManager entry for screenshotPath is dropped on every capture, pending or not.
		TextureManager.getInstance().removeTexture(screenshotPath);
		if (screenshotPending) {
			screenshotPending = false;
			// A capture whose path is already pending is ignored; since the flag was cleared
			// above, it stays ignored.
			if (pendingImagePath.equals(screenshotPath))
				return;
			pendingImagePath = screenshotPath;
			if (shareType == 0) {
				// Without a Sina key, authState 0 is set before the browser opens, so the onCreate
				// that handles the return takes the Sina branch; the request token is kept in
				// WeiboSession for the exchange there. With a key, status 22 goes straight to a
				// tick.
				if (KaKa.sinaKey == "") {
					KaKa.authState = 0;
					WeiboSession.getInstance();
					Weibo weibo = WeiboSession.getWeibo();
					RequestToken requestToken;
					try {
						requestToken = weibo
								.getOAuthRequestToken("weibo4android://MainActivity");
						Uri uri = Uri
								.parse(requestToken.getAuthenticationURL()
										+ "&from=" + "xweibo");
						WeiboSession.getInstance().setRequestToken(requestToken);
						postMessage9();
						KaKa.activity.startActivity(new Intent(
								Intent.ACTION_VIEW, uri));
					} catch (WeiboException e) {

						e.printStackTrace();
					}
				} else {
					postMessage9();
					pendingStatus = 22;
					taskTimer.schedule(new ActivityTickTask(this), 0);
				}
			} else if (shareType == 1) {
				// QQ works the same way with authState 1; a request token status of 1 is printed
				// as failure and no page opens.
				if (KaKa.messageText == "") {
					KaKa.authState = 1;
					try {
						KaKa.oauthClient = new OAuthClient();
						KaKa.oauth = KaKa.oauthClient.requestToken(KaKa.oauth);
						if (KaKa.oauth.getStatus() == 1) {
							System.out.println("Get Request Token failed!");
						} else {

							Uri uri = Uri
									.parse("http://open.t.qq.com/cgi-bin/authorize?oauth_token="
											+ KaKa.oauth.getOauth_token());
							postMessage9();
							KaKa.activity.startActivity(new Intent(
									Intent.ACTION_VIEW, uri));
						}
					} catch (Exception e1) {

						e1.printStackTrace();
					}
				} else {
					postMessage9();
					pendingStatus = 22;
					taskTimer.schedule(new ActivityTickTask(this), 0);
				}
			} else if (shareType == 2) {
				// Removing any queued message 18 first leaves at most one in the queue.
				uiHandler.removeMessages(18);
				uiHandler.obtainMessage(18).sendToTarget();
			}
		}

	}

	/**
	 * The first press of the menu key posts message 3 and is consumed; repeats of a held menu key
	 * and all other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if (keyCode == KeyEvent.KEYCODE_MENU
				&& event.getRepeatCount() == 0) {
			postMessage3();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * Pauses the background music, when sound is on and it is playing, and the Director while the
	 * activity is hidden; onResume reverses both.
	 */
	@Override
	public void onPause() {
		Log.e("MainActivity onPause", "MainActivity onPause");
		if (KaKa.gameSound) {
			if (KaKa.bgMusic.isPlaying()) {
				KaKa.bgMusic.pause();
			}
		}
		super.onPause();
		com.umeng.a.a_2.a(this);
		Director.getInstance().pause();
	}

	/**
	 * Music restarts only when sound is on and bgmEnabled is set, so resuming into a battle stays
	 * quiet. weiboReturn and qqReturn keep their values until the next onCreate, so each resume of
	 * this instance after an authorization return posts message 22.
	 */
	@Override
	public void onResume() {
		KaKa.isForeground = true;
		Log.e("MainActivity onResume", "MainActivity onResume");
		if (KaKa.gameSound) {
			if (!KaKa.bgMusic.isPlaying() && bgmEnabled) {
				KaKa.bgMusic.start();
			}
		}
		super.onResume();

		com.umeng.a.a_2.b(this);
		Director.getInstance().resume();
		if (weiboReturn || qqReturn) {
			Message msg = new Message();
			msg.what = 22;
			handler.sendMessage(msg);
		}
		// Any authorization state left over is cleared once the activity is showing.
		if (KaKa.authState != -1) {
			KaKa.authState = -1;

		}

	}

	/**
	 * Clears KaKa.isForeground, which a normal onCreate checks to decide whether to restart from
	 * KaKa.
	 */
	@Override
	public void onStop() {
		KaKa.isForeground = false;
		Log.e("MainActivity onStop", "MainActivity onStop");
		super.onStop();
	}

	@Override
	public void onSurfaceChanged(int i, int j) {
	}

	@Override
	public void onSurfaceCreated() {
	}

	@Override
	public void onSurfaceDestroyed() {
	}

/**
 * The hall's scene layer. Its constructor builds every hall node and stores most of them in fields
 * of the owning activity, so the static helpers and this layer's handlers share them. Button taps
 * arrive by method name, as each Button.make call gets this layer and a handler name; touches and
 * gestures come through the overridden callbacks below.
 */
static class MianLayer extends Layer {
   final MainActivity activity;

   public MianLayer(MainActivity activity) {
      super();
      this.activity = activity;
      // Every new hall resets gameMode to 0.
      MainActivity.gameMode = 0;
      MainActivity.screenSize = Director.getInstance().getWindowSize();
      Texture2D bgTexture = MainActivity.loadBackgroundTexture("Backgroud/main_bg.jpg");
      Sprite bgSprite = (Sprite)Sprite.make(bgTexture).autoRelease();
      MainActivity.applyTextureFilter(bgSprite);
      bgSprite.setPosition(MainActivity.screenSize.width / 2.0F, MainActivity.screenSize.height / 2.0F);
      this.addChild(bgSprite);
      // Version text pinned to the top right corner by taking half its size off the screen width
      // and height.
      Label versionLabel = (Label)Label.make("Ver：" + KaKa.clientVersion, KaKa.textScale * 12.0F, 3, "DroidSans").autoRelease();
      versionLabel.setPosition(MainActivity.screenSize.width - versionLabel.getWidth() / 2.0F, MainActivity.screenSize.height - versionLabel.getHeight() / 2.0F);
      this.addChild(versionLabel);
      // One of five hero images, game_role_0 to game_role_4, chosen at random and placed 49.5
      // scaled units left of centre and just below the bottom edge, out of view; heroHeight keeps
      // its height.
      this.activity.heroSprite = (Sprite)Sprite.make(MainActivity.loadTexture(String.format("MainActivity/game_role_%d.png", MainActivity.random.nextInt(5)))).autoRelease();
      MainActivity.applyTextureFilter(this.activity.heroSprite);
      this.activity.heroSprite.setPosition(MainActivity.screenSize.width / 2.0F - KaKa.scaleWidth(49.5F), -this.activity.heroSprite.getHeight() / 2.0F);
      this.addChild(this.activity.heroSprite);
      this.activity.heroHeight = this.activity.heroSprite.getHeight();
      String logoPath;
      // Account 8 uses a _2 variant of its logo file.
      if (KaKa.accountId == 8) {
         logoPath = String.format("Logo/logo_%d_2.png", KaKa.accountId);
      } else {
         logoPath = String.format("Logo/logo_%d.png", KaKa.accountId);
      }

      // The logo is created only when KaKa.getImageWidth reports a width for its path, so
      // logoSprite may stay null; wyTouchesEnded checks for that before hit-testing it.
      if (KaKa.getImageWidth(logoPath) != 0) {
         this.activity.logoSprite = (Sprite)Sprite.make(MainActivity.loadTexture(logoPath)).autoRelease();
         MainActivity.applyTextureFilter(this.activity.logoSprite);
         this.activity.logoSprite.setPosition(this.activity.logoSprite.getWidth() / 2.0F + KaKa.scaleWidth(30.0F), MainActivity.screenSize.height - KaKa.scaleHeight(170.0F));
         this.addChild(this.activity.logoSprite);
      }

      // The open-card button is placed 70 scaled units under the logo, so for account 42 the logo
      // image has to exist.
      if (KaKa.accountId == 42) {
         Button openCardButton = (Button)Button.make(MainActivity.loadButtonImage("MainActivity/btn_open_card_normal.png"), MainActivity.loadButtonImage("MainActivity/btn_open_card_pressed.png"), null, null, this, "onOpenCard").autoRelease();
         openCardButton.setPosition(this.activity.logoSprite.getPositionX(), this.activity.logoSprite.getPositionY() - KaKa.scaleHeight(70.0F));
         this.addChild(openCardButton);
      }

      this.activity.userInfoBg = (Sprite)Sprite.make(MainActivity.loadTexture("MainActivity/user_info_bg.png")).autoRelease(true);
      MainActivity.applyTextureFilter(this.activity.userInfoBg);
      // The panel starts just above the top edge, out of view.
      this.activity.userInfoBg.setPosition(this.activity.userInfoBg.getWidth() / 2.0F + KaKa.scaleWidth(34.5F), MainActivity.screenSize.height + this.activity.userInfoBg.getHeight() / 2.0F);
      this.addChild(this.activity.userInfoBg);
      this.activity.userInfoHiddenY = -this.activity.userInfoBg.getHeight() - KaKa.scaleHeight(15.0F);
      // The avatar and everything up to the panel buttons are children of userInfoBg, placed in
      // its coordinates and measured down from its top edge. layoutUserInfoPanel repeats these
      // placements and must stay in step with them.
      Texture2D avatarTexture = MainActivity.loadBackgroundTexture(String.format("User_Head_Img/user_icon_%d.jpg", new Object[]{Short.valueOf(KaKa.playerData.headIndex)}));
      MainActivity.avatarSprite = (Sprite)Sprite.make(avatarTexture).autoRelease();
      MainActivity.applyTextureFilter(MainActivity.avatarSprite);
      this.activity.userInfoBg.addChild(MainActivity.avatarSprite);
      MainActivity.avatarSprite.setPosition(MainActivity.avatarSprite.getWidth() / 2.0F + KaKa.scaleWidth(13.5F), this.activity.userInfoBg.getHeight() - MainActivity.avatarSprite.getHeight() / 2.0F - KaKa.scaleHeight(15.0F));
      Texture2D headBgTexture = MainActivity.loadTexture(String.format("User_Head_Img/user_head_bg_%d.png", new Object[]{Integer.valueOf(KaKa.playerData.headBgId)}));
      this.activity.headBgSprite = (Sprite)Sprite.make(headBgTexture).autoRelease();
      MainActivity.applyTextureFilter(this.activity.headBgSprite);
      this.activity.userInfoBg.addChild(this.activity.headBgSprite);
      this.activity.headBgSprite.setPosition(MainActivity.avatarSprite.getPositionX(), MainActivity.avatarSprite.getPositionY());
      Texture2D expBgTexture = MainActivity.loadTexture("MainActivity/exp_pro_bg.png");
      this.activity.expBgSprite = Sprite.make(expBgTexture);
      MainActivity.applyTextureFilter(this.activity.expBgSprite);
      this.activity.userInfoBg.addChild(this.activity.expBgSprite);
      this.activity.expBgSprite.setPosition(this.activity.expBgSprite.getWidth() / 2.0F + KaKa.scaleWidth(99.0F), this.activity.userInfoBg.getHeight() - KaKa.scaleHeight(19.5F));
      Texture2D expTexture = MainActivity.loadTexture("MainActivity/exp_pro.png");
      MainActivity.expProgress = (ProgressTimer)ProgressTimer.make(expTexture).autoRelease();
      // Bars are scaled with setScale instead of going through applyTextureFilter, so getBarWidth
      // is used below to get their drawn width.
      MainActivity.expProgress.setScale(KaKa.horizontalScale, KaKa.densityScale);
      MainActivity.expProgress.setStyle(3);
      float expPercent = 0.0F;
      if (KaKa.playerData.level >= 0 && KaKa.playerData.level <= 200) {
         // experience gained inside the current level, as a share of the level's span
         long levelExp = KaKa.extraValues[KaKa.playerData.level + 1] - KaKa.extraValues[KaKa.playerData.level];
         expPercent = (float)((double)(KaKa.playerData.exp - KaKa.extraValues[KaKa.playerData.level]) / levelExp * 100.0);
      }

      MainActivity.expProgress.setPercentage(expPercent);
      this.activity.userInfoBg.addChild(MainActivity.expProgress);
      MainActivity.expProgress.setPosition(MainActivity.getBarWidth(MainActivity.expProgress) / 2.0F + KaKa.scaleWidth(99.0F), this.activity.userInfoBg.getHeight() - KaKa.scaleHeight(19.5F));
      // Nodes are centred on their position, so each x adds half the node's width to the left edge
      // it should start from.
      MainActivity.glView = (Label)Label.make(KaKa.playerData.name, KaKa.textScale * 14.0F, 3, "DroidSans").autoRelease();
      this.activity.userInfoBg.addChild(MainActivity.glView);
      MainActivity.glView.setPosition(MainActivity.avatarSprite.getPositionX() + MainActivity.avatarSprite.getWidth() / 2.0F + MainActivity.glView.getWidth() / 2.0F + KaKa.scaleWidth(10.5F), MainActivity.expProgress.getPositionY() - MainActivity.glView.getHeight() / 2.0F - KaKa.scaleHeight(7.5F));
      Texture2D copperTexture = MainActivity.loadTexture("Game_Element/copper_small.png");
      this.activity.copperIcon = (Sprite)Sprite.make(copperTexture).autoRelease();
      MainActivity.applyTextureFilter(this.activity.copperIcon);
      this.activity.userInfoBg.addChild(this.activity.copperIcon);
      this.activity.copperIcon.setPosition(MainActivity.avatarSprite.getPositionX() + MainActivity.avatarSprite.getWidth() / 2.0F + this.activity.copperIcon.getWidth() / 2.0F + KaKa.scaleWidth(10.5F), MainActivity.glView.getPositionY() - MainActivity.glView.getHeight() / 2.0F - this.activity.copperIcon.getHeight() / 2.0F);
      Label copperLabel = (Label)Label.make(String.valueOf(KaKa.playerData.copper), KaKa.textScale * 13.0F, 3, "DroidSans").autoRelease();
      MainActivity.copperLabel = copperLabel;
      this.activity.userInfoBg.addChild(MainActivity.copperLabel);
      MainActivity.copperLabel.setPosition(this.activity.copperIcon.getPositionX() + this.activity.copperIcon.getWidth() / 2.0F + MainActivity.copperLabel.getWidth() / 2.0F + KaKa.scaleWidth(6.0F), MainActivity.glView.getPositionY() - MainActivity.glView.getHeight() / 2.0F - this.activity.copperIcon.getHeight() / 2.0F);
      Texture2D goldTexture = MainActivity.loadTexture("Game_Element/gold_small.png");
      this.activity.goldIcon = (Sprite)Sprite.make(goldTexture).autoRelease();
      MainActivity.applyTextureFilter(this.activity.goldIcon);
      this.activity.userInfoBg.addChild(this.activity.goldIcon);
      this.activity.goldIcon.setPosition(MainActivity.avatarSprite.getPositionX() + MainActivity.avatarSprite.getWidth() / 2.0F + this.activity.goldIcon.getWidth() / 2.0F + KaKa.scaleWidth(10.5F), this.activity.copperIcon.getPositionY() - this.activity.copperIcon.getHeight() / 2.0F - this.activity.goldIcon.getHeight() / 2.0F - KaKa.scaleHeight(3.0F));
      Label goldLabel = (Label)Label.make(String.valueOf(KaKa.playerData.gold), KaKa.textScale * 13.0F, 3, "DroidSans").autoRelease();
      MainActivity.goldLabel = goldLabel;
      this.activity.userInfoBg.addChild(MainActivity.goldLabel);
      MainActivity.goldLabel.setPosition(this.activity.copperIcon.getPositionX() + this.activity.copperIcon.getWidth() / 2.0F + MainActivity.goldLabel.getWidth() / 2.0F + KaKa.scaleWidth(6.0F), this.activity.copperIcon.getPositionY() - this.activity.copperIcon.getHeight() / 2.0F - this.activity.goldIcon.getHeight() / 2.0F - KaKa.scaleHeight(3.0F));
      Label lvLabel = (Label)Label.make("LV:" + (int)KaKa.playerData.level, KaKa.textScale * 14.0F, 3, "DroidSans").autoRelease();
      MainActivity.levelLabel = lvLabel;
      this.activity.userInfoBg.addChild(MainActivity.levelLabel);
      MainActivity.levelLabel.setPosition(this.activity.userInfoBg.getWidth() - MainActivity.levelLabel.getWidth() / 2.0F - KaKa.scaleWidth(15.0F), MainActivity.expProgress.getPositionY() - MainActivity.levelLabel.getHeight() / 2.0F - KaKa.scaleHeight(7.5F));
      Label nicknameLabel = (Label)Label.make(KaKa.playerData.name, KaKa.textScale * 14.0F, 3, "DroidSans").autoRelease();
      this.activity.nicknameLabel = nicknameLabel;
      this.activity.userInfoBg.addChild(this.activity.nicknameLabel);
      this.activity.nicknameLabel.setPosition(this.activity.userInfoBg.getWidth() - this.activity.nicknameLabel.getWidth() / 2.0F - KaKa.scaleWidth(10.5F), MainActivity.glView.getPositionY() - MainActivity.glView.getHeight() / 2.0F - this.activity.copperIcon.getHeight() / 2.0F);
      Texture2D pointingTexture = MainActivity.loadTexture("MainActivity/user_info_bg_pointing.png");
      this.activity.pointingSprite = (Sprite)Sprite.make(pointingTexture).autoRelease();
      MainActivity.applyTextureFilter(this.activity.pointingSprite);
      this.activity.userInfoBg.addChild(this.activity.pointingSprite);
      this.activity.pointingSprite.setPosition(this.activity.userInfoBg.getWidth() - this.activity.pointingSprite.getWidth() / 2.0F - KaKa.scaleWidth(10.5F), this.activity.copperIcon.getPositionY() - this.activity.copperIcon.getHeight() / 2.0F - this.activity.goldIcon.getHeight() / 2.0F - KaKa.scaleHeight(6.0F));
      Label accountInfoLabel = (Label)Label.make("账号信息", KaKa.textScale * 12.0F, 3, "DroidSans").autoRelease();
      this.activity.accountInfoLabel = accountInfoLabel;
      this.activity.userInfoBg.addChild(this.activity.accountInfoLabel);
      this.activity.accountInfoLabel.setPosition(this.activity.userInfoBg.getWidth() - this.activity.accountInfoLabel.getWidth() / 2.0F - KaKa.scaleWidth(40.0F), this.activity.pointingSprite.getPositionY());
      Label changeAvatarLabel = (Label)Label.make("修改头像", KaKa.textScale * 12.0F, 3, "DroidSans").autoRelease();
      this.activity.changeAvatarLabel = changeAvatarLabel;
      this.activity.userInfoBg.addChild(this.activity.changeAvatarLabel);
      this.activity.changeAvatarLabel.setPosition(this.activity.changeAvatarLabel.getWidth() / 2.0F + KaKa.scaleWidth(13.0F), this.activity.pointingSprite.getPositionY());
      Button changeAccountButton = (Button)Button.make(MainActivity.loadButtonImage("MainActivity/btn_change_account_normal.png"), MainActivity.loadButtonImage("MainActivity/btn_change_account_pressed.png"), null, null, this, "onChangeAccount").autoRelease();
      this.activity.changeAccountButton = changeAccountButton;
      this.activity.userInfoBg.addChild(this.activity.changeAccountButton);
      this.activity.changeAccountButton.setPosition(this.activity.changeAccountButton.getWidth() / 2.0F + KaKa.scaleWidth(30.0F), this.activity.userInfoBg.getHeight() / 2.0F - KaKa.scaleHeight(140.0F));
      // The three panel buttons start hidden; layoutUserInfoPanel shows them only in the expanded
      // panel.
      this.activity.changeAccountButton.setVisible(false);
      Button shopButton = (Button)Button.make(MainActivity.loadButtonImage("MainActivity/btn_shop_normal.png"), MainActivity.loadButtonImage("MainActivity/btn_shop_pressed.png"), null, null, this, "onPropDialog").autoRelease();
      this.activity.shopButton = shopButton;
      this.activity.userInfoBg.addChild(this.activity.shopButton);
      this.activity.shopButton.setPosition(this.activity.changeAccountButton.getPositionX() + this.activity.changeAccountButton.getWidth() / 2.0F + this.activity.shopButton.getWidth() / 2.0F + KaKa.scaleWidth(30.0F), this.activity.userInfoBg.getHeight() / 2.0F - KaKa.scaleHeight(140.0F));
      this.activity.shopButton.setVisible(false);
      Button taskButton = (Button)Button.make(MainActivity.loadButtonImage("MainActivity/btn_task_normal.png"), MainActivity.loadButtonImage("MainActivity/btn_task_pressed.png"), null, null, this, "onGoTaskLayout").autoRelease();
      this.activity.taskButton = taskButton;
      this.activity.userInfoBg.addChild(this.activity.taskButton);
      this.activity.taskButton.setPosition(this.activity.shopButton.getPositionX() + this.activity.shopButton.getWidth() / 2.0F + this.activity.taskButton.getWidth() / 2.0F + KaKa.scaleWidth(30.0F), this.activity.userInfoBg.getHeight() / 2.0F - KaKa.scaleHeight(140.0F));
      this.activity.taskButton.setVisible(false);
      Texture2D gameLogoTexture = MainActivity.loadTexture("MainActivity/game_logo_icon.png");
      this.activity.gameLogoIcon = (Sprite)Sprite.make(gameLogoTexture).autoRelease();
      MainActivity.applyTextureFilter(this.activity.gameLogoIcon);
      // The game logo starts just above the top edge, out of view.
      this.activity.gameLogoIcon.setPosition(MainActivity.screenSize.width / 2.0F + KaKa.scaleWidth(217.5F), MainActivity.screenSize.height + this.activity.gameLogoIcon.getHeight() / 2.0F);
      this.addChild(this.activity.gameLogoIcon);
      this.activity.gameLogoHiddenY = -this.activity.gameLogoIcon.getHeight() - KaKa.scaleHeight(15.0F);
      // the texture holds the normal and pressed states side by side
      Texture2D startTexture = MainActivity.loadTexture("MainActivity/btn_start_game.png");
      // Example: a 400 by 100 texture gives a normal rect at x 0 and a pressed rect at x 200, each
      // 200 by 100.
      WYRect startNormalRect = WYRect.make(0.0F * startTexture.getWidth() / 2.0F, 0.0F, startTexture.getWidth() / 2.0F, startTexture.getHeight());
      Sprite startNormal = (Sprite)Sprite.make(startTexture, startNormalRect).autoRelease();
      MainActivity.applyTextureFilter(startNormal);
      WYRect startPressedRect = WYRect.make(1.0F * startTexture.getWidth() / 2.0F, 0.0F, startTexture.getWidth() / 2.0F, startTexture.getHeight());
      Sprite startPressed = (Sprite)Sprite.make(startTexture, startPressedRect).autoRelease();
      MainActivity.applyTextureFilter(startPressed);
      Button startGameButton = (Button)Button.make(startNormal, startPressed, null, null, this, "onStartGame").autoRelease();
      this.activity.startGameButton = startGameButton;
      // The four menu buttons start just past the right edge and are stacked downward from the
      // start button, each under the previous one; the market button is raised 15 scaled units
      // into the card button's space.
      this.activity.startGameButton.setPosition(MainActivity.screenSize.width + this.activity.startGameButton.getWidth() / 2.0F, MainActivity.screenSize.height / 2.0F + KaKa.scaleHeight(49.5F));
      this.addChild(this.activity.startGameButton);
      this.activity.startButtonHiddenX = -this.activity.startGameButton.getWidth() - KaKa.scaleWidth(30.0F);
      Texture2D roomTexture = MainActivity.loadTexture("MainActivity/btn_choose_room.png");
      WYRect roomNormalRect = WYRect.make(0.0F * roomTexture.getWidth() / 2.0F, 0.0F, roomTexture.getWidth() / 2.0F, roomTexture.getHeight());
      Sprite roomNormal = (Sprite)Sprite.make(roomTexture, roomNormalRect).autoRelease();
      MainActivity.applyTextureFilter(roomNormal);
      WYRect roomPressedRect = WYRect.make(1.0F * roomTexture.getWidth() / 2.0F, 0.0F, roomTexture.getWidth() / 2.0F, roomTexture.getHeight());
      Sprite roomPressed = (Sprite)Sprite.make(roomTexture, roomPressedRect).autoRelease();
      MainActivity.applyTextureFilter(roomPressed);
      Button chooseRoomButton = (Button)Button.make(roomNormal, roomPressed, null, null, this, "onGameRoom").autoRelease();
      this.activity.chooseRoomButton = chooseRoomButton;
      this.activity.chooseRoomButton.setPosition(MainActivity.screenSize.width + this.activity.chooseRoomButton.getWidth() / 2.0F, this.activity.startGameButton.getPositionY() - this.activity.startGameButton.getHeight() / 2.0F - this.activity.chooseRoomButton.getHeight() / 2.0F);
      this.addChild(this.activity.chooseRoomButton);
      Button myCardButton = (Button)Button.make(MainActivity.loadButtonImage("MainActivity/btn_my_card_normal.png"), MainActivity.loadButtonImage("MainActivity/btn_my_card_pressed.png"), null, null, this, "onCardShop").autoRelease();
      this.activity.myCardButton = myCardButton;
      this.activity.myCardButton.setPosition(MainActivity.screenSize.width + this.activity.myCardButton.getWidth() / 2.0F, this.activity.chooseRoomButton.getPositionY() - this.activity.chooseRoomButton.getHeight() / 2.0F - this.activity.myCardButton.getHeight() / 2.0F);
      this.addChild(this.activity.myCardButton);
      Button fleaMarketButton = (Button)Button.make(MainActivity.loadButtonImage("MainActivity/btn_flea_market_normal.png"), MainActivity.loadButtonImage("MainActivity/btn_flea_market_pressed.png"), null, null, this, "onCardMarket").autoRelease();
      this.activity.fleaMarketButton = fleaMarketButton;
      this.activity.fleaMarketButton.setPosition(MainActivity.screenSize.width + this.activity.fleaMarketButton.getWidth() / 2.0F, this.activity.myCardButton.getPositionY() - this.activity.myCardButton.getHeight() / 2.0F - this.activity.fleaMarketButton.getHeight() / 2.0F + KaKa.scaleHeight(15.0F));
      this.addChild(this.activity.fleaMarketButton);
      Texture2D noviceGuideTexture = MainActivity.loadTexture("Teaching_Novice/novice_0.png");
      MainActivity.leftSprite = (Sprite)Sprite.make(noviceGuideTexture).autoRelease();
      MainActivity.applyTextureFilter(MainActivity.leftSprite);
      // leftSprite waits above the top edge and its on-screen point is 45 scaled units below the
      // top; rightSprite waits below the bottom and rises to 67.5 units above the centre.
      this.activity.startLeft.x = MainActivity.leftSprite.getWidth() / 2.0F + KaKa.scaleWidth(30.0F);
      this.activity.startLeft.y = MainActivity.screenSize.height + MainActivity.leftSprite.getHeight() / 2.0F;
      this.activity.endLeft.x = this.activity.startLeft.x;
      this.activity.endLeft.y = MainActivity.screenSize.height - MainActivity.leftSprite.getHeight() / 2.0F - KaKa.scaleHeight(45.0F);
      MainActivity.leftSprite.setPosition(this.activity.startLeft);
      this.addChild(MainActivity.leftSprite);
      Texture2D clickTexture = MainActivity.loadTexture("Teaching_Novice/click_anim.png");
      // Example: a 500 by 200 sheet gives 100 by 100 frames, and the sprite starts on frame (0,
      // 0).
      this.activity.frameWidth = clickTexture.getWidth() / 5.0F;
      this.activity.frameHeight = clickTexture.getHeight() / 2.0F;
      WYRect firstFrameRect = WYRect.make(0.0F, 0.0F, this.activity.frameWidth, this.activity.frameHeight);
      Sprite clickSprite = (Sprite)Sprite.make(clickTexture, firstFrameRect).autoRelease();
      MainActivity.rightSprite = clickSprite;
      MainActivity.applyTextureFilter(MainActivity.rightSprite);
      this.activity.startRight.x = MainActivity.screenSize.width - MainActivity.rightSprite.getWidth() / 2.0F - KaKa.scaleWidth(30.0F);
      this.activity.startRight.y = -MainActivity.rightSprite.getHeight() / 2.0F;
      this.activity.endRight.x = this.activity.startRight.x;
      this.activity.endRight.y = MainActivity.screenSize.height / 2.0F + KaKa.scaleHeight(67.5F);
      MainActivity.rightSprite.setPosition(this.activity.startRight);
      this.addChild(MainActivity.rightSprite);
      Animation clickAnim = new Animation((byte) 0);
      this.activity.clickAnimation = (Animation)clickAnim.autoRelease();
      // The ten frame rects are passed in reading order, columns 0 to 4 of row 0 and then of row
      // 1.
      this.activity.clickAnimation.a(0.1F, this.frameRect(0, 0), this.frameRect(1, 0), this.frameRect(2, 0), this.frameRect(3, 0), this.frameRect(4, 0), this.frameRect(0, 1), this.frameRect(1, 1), this.frameRect(2, 1), this.frameRect(3, 1), this.frameRect(4, 1));
      Animate clickAnimate = (Animate)Animate.make(this.activity.clickAnimation).autoRelease();
      this.activity.clickAnimate = clickAnimate;
      Texture2D newsTexture = MainActivity.loadTexture("MainActivity/news.png");
      this.activity.newsSprite = (Sprite)Sprite.make(newsTexture).autoRelease();
      MainActivity.applyTextureFilter(this.activity.newsSprite);
      // The news banner starts just below the bottom edge, out of view, with alpha set to 100.
      this.activity.newsSprite.setPosition(KaKa.scaleWidth(180.0F), -this.activity.newsSprite.getHeight() / 2.0F);
      this.addChild(this.activity.newsSprite);
      this.activity.newsSprite.setAlpha(100);
      Button allBtn = (Button)Button.make(MainActivity.loadButtonImage("MainActivity/btn_mian_all_btn_normal.png"), MainActivity.loadButtonImage("MainActivity/btn_mian_all_btn_pressed.png"), null, null, this, "onAllBtn").autoRelease();
      this.activity.allBtn = allBtn;
      // allBtn starts just below the bottom edge; its arrow and panel are its children, so they
      // move with it.
      this.activity.allBtn.setPosition(this.activity.allBtn.getWidth() / 2.0F + KaKa.scaleWidth(30.0F), -this.activity.allBtn.getHeight() / 2.0F);
      this.addChild(this.activity.allBtn);
      this.activity.allBtnOffset = this.activity.allBtn.getHeight() + KaKa.scaleHeight(7.0F);
      Texture2D arrowTexture = MainActivity.loadTexture("MainActivity/main_all_btn_leader.png");
      this.activity.allBtnArrow = (Sprite)Sprite.make(arrowTexture).autoRelease();
      MainActivity.applyTextureFilter(this.activity.allBtnArrow);
      this.activity.allBtn.addChild(this.activity.allBtnArrow);
      this.activity.allBtnArrow.setPosition(this.activity.allBtn.getWidth() / 2.0F, this.activity.allBtn.getHeight() / 2.0F);
      this.activity.allBtnArrow.setRotation(180.0F);
      Texture2D panelTexture = MainActivity.loadTexture("MainActivity/main_all_btn_bg.png");
      this.activity.allBtnPanel = (Sprite)Sprite.make(panelTexture).autoRelease();
      MainActivity.applyTextureFilter(this.activity.allBtnPanel);
      this.activity.allBtn.addChild(this.activity.allBtnPanel);
      // The panel starts collapsed at zero height, which is the state allBtnExpanded = true stands
      // for.
      this.activity.allBtnPanel.setScale(1.0F, 0.0F);
      this.activity.allBtnPanel.setPosition(this.activity.allBtn.getWidth() / 2.0F, this.activity.allBtn.getHeight() - KaKa.scaleHeight(3.0F));
      Button helpButton = (Button)Button.make(MainActivity.loadButtonImage("MainActivity/btn_help_normal.png"), MainActivity.loadButtonImage("MainActivity/btn_help_pressed.png"), null, null, this, "onNoviceTeach").autoRelease();
      this.activity.helpButton = helpButton;
      this.activity.allBtnPanel.addChild(this.activity.helpButton);
      // Panel buttons are stacked upward from its bottom: help, website, settings, then sound.
      this.activity.helpButton.setPosition(this.activity.allBtnPanel.getWidth() / 2.0F, this.activity.helpButton.getHeight() / 2.0F + KaKa.scaleHeight(7.5F));
      Button websiteButton = (Button)Button.make(MainActivity.loadButtonImage("MainActivity/btn_tomlive_normal.png"), MainActivity.loadButtonImage("MainActivity/btn_tomlive_pressed.png"), null, null, this, "onWebSite").autoRelease(true);
      this.activity.websiteButton = websiteButton;
      this.activity.allBtnPanel.addChild(this.activity.websiteButton);
      this.activity.websiteButton.setPosition(this.activity.allBtnPanel.getWidth() / 2.0F, this.activity.helpButton.getPositionY() + this.activity.helpButton.getHeight() / 2.0F + this.activity.websiteButton.getHeight() / 2.0F);
      if (KaKa.accountId == 41) {
         this.activity.websiteButton.setVisible(false);
      }

      Button setButton = (Button)Button.make(MainActivity.loadButtonImage("MainActivity/btn_set_normal.png"), MainActivity.loadButtonImage("MainActivity/btn_set_pressed.png"), null, null, this, "onSetGame").autoRelease(true);
      this.activity.setButton = setButton;
      this.activity.allBtnPanel.addChild(this.activity.setButton);
      this.activity.setButton.setPosition(this.activity.allBtnPanel.getWidth() / 2.0F, this.activity.websiteButton.getPositionY() + this.activity.websiteButton.getHeight() / 2.0F + this.activity.setButton.getHeight() / 2.0F);
      // The sound button's first images follow KaKa.gameSound; onMusic swaps them later.
      if (KaKa.gameSound) {
         Button soundButton = (Button)Button.make(MainActivity.loadButtonImage("MainActivity/btn_sound_normal.png"), MainActivity.loadButtonImage("MainActivity/btn_sound_pressed.png"), null, null, this, "onMusic").autoRelease();
         this.activity.soundButton = soundButton;
      } else {
         Button soundButton = (Button)Button.make(MainActivity.loadButtonImage("MainActivity/btn_sound_close_normal.png"), MainActivity.loadButtonImage("MainActivity/btn_sound_close_pressed.png"), null, null, this, "onMusic").autoRelease();
         this.activity.soundButton = soundButton;
      }

      this.activity.allBtnPanel.addChild(this.activity.soundButton);
      this.activity.soundButton.setPosition(this.activity.allBtnPanel.getWidth() / 2.0F, this.activity.setButton.getPositionY() + this.activity.setButton.getHeight() / 2.0F + this.activity.soundButton.getHeight() / 2.0F);
      Texture2D dialogTexture = MainActivity.loadTexture("MainActivity/game_set_dialog_bg.png");
      MainActivity.drawerSprite = (Sprite)Sprite.make(dialogTexture).autoRelease();
      MainActivity.applyTextureFilter(MainActivity.drawerSprite);
      MainActivity.drawerClosedPos.x = MainActivity.screenSize.width / 2.0F + KaKa.scaleWidth(10.0F);
      MainActivity.drawerClosedPos.y = -MainActivity.drawerSprite.getHeight() / 2.0F;
      MainActivity.drawerOpenPos.x = MainActivity.screenSize.width / 2.0F + KaKa.scaleWidth(10.0F);
      MainActivity.drawerOpenPos.y = MainActivity.drawerSprite.getHeight() / 2.0F + KaKa.scaleHeight(45.0F);
      MainActivity.drawerSprite.setPosition(MainActivity.drawerClosedPos);
      this.addChild(MainActivity.drawerSprite);
      Button basicSetButton = (Button)Button.make(MainActivity.loadButtonImage("MainActivity/btn_basic_set_0.png"), MainActivity.loadButtonImage("MainActivity/btn_basic_set_1.png"), null, null, this, "onBasicSet").autoRelease();
      this.activity.basicSetButton = basicSetButton;
      MainActivity.drawerSprite.addChild(this.activity.basicSetButton);
      this.activity.basicSetButton.setPosition(this.activity.basicSetButton.getWidth() / 2.0F + KaKa.scaleWidth(16.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(70.0F));
      // These images repeat what refreshSettingsTabs sets at the end of the constructor: the _2
      // and _3 images mark the active tab, _0 and _1 an inactive one.
      Texture2D basicNormal;
      if (MainActivity.layoutState == 0) {
         basicNormal = MainActivity.loadTexture("MainActivity/btn_basic_set_2.png");
      } else {
         basicNormal = MainActivity.loadTexture("MainActivity/btn_basic_set_0.png");
      }

      Texture2D basicPressed;
      if (MainActivity.layoutState == 0) {
         basicPressed = MainActivity.loadTexture("MainActivity/btn_basic_set_3.png");
      } else {
         basicPressed = MainActivity.loadTexture("MainActivity/btn_basic_set_1.png");
      }

      this.activity.basicSetButton.setTexture(basicNormal, basicPressed, null, null);
      Button personSetButton = (Button)Button.make(MainActivity.loadButtonImage("MainActivity/btn_person_set_0.png"), MainActivity.loadButtonImage("MainActivity/btn_person_set_1.png"), null, null, this, "onPersonSet").autoRelease();
      this.activity.personSetButton = personSetButton;
      MainActivity.drawerSprite.addChild(this.activity.personSetButton);
      this.activity.personSetButton.setPosition(this.activity.personSetButton.getWidth() / 2.0F + KaKa.scaleWidth(16.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(140.0F));
      Texture2D personNormal;
      if (MainActivity.layoutState == 1) {
         personNormal = MainActivity.loadTexture("MainActivity/btn_person_set_2.png");
      } else {
         personNormal = MainActivity.loadTexture("MainActivity/btn_person_set_0.png");
      }

      Texture2D personPressed;
      if (MainActivity.layoutState == 1) {
         personPressed = MainActivity.loadTexture("MainActivity/btn_person_set_3.png");
      } else {
         personPressed = MainActivity.loadTexture("MainActivity/btn_person_set_1.png");
      }

      this.activity.personSetButton.setTexture(personNormal, personPressed, null, null);
      Label musicLabel = (Label)Label.make("音        乐", KaKa.textScale * 22.0F, 3, "DroidSans").autoRelease();
      this.activity.musicLabel = musicLabel;
      MainActivity.drawerSprite.addChild(this.activity.musicLabel);
      this.activity.musicLabel.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F - KaKa.scaleWidth(30.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(50.0F));
      this.activity.musicLabel.setColor(WYColor3B.make(0, 0, 0));
      Texture2D progressBgTexture = MainActivity.loadTexture("MainActivity/set_progress_bg.png");
      this.activity.musicBarBg = (Sprite)Sprite.make(progressBgTexture).autoRelease();
      MainActivity.applyTextureFilter(this.activity.musicBarBg);
      MainActivity.drawerSprite.addChild(this.activity.musicBarBg);
      this.activity.musicBarBg.setPosition(MainActivity.drawerSprite.getWidth() - this.activity.musicBarBg.getWidth() / 2.0F - KaKa.scaleWidth(80.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(50.0F));
      Texture2D progressTexture = MainActivity.loadTexture("MainActivity/set_progress.png");
      this.activity.musicBar = (ProgressTimer)ProgressTimer.make(progressTexture).autoRelease();
      this.activity.musicBar.setScale(KaKa.horizontalScale, KaKa.densityScale);
      this.activity.musicBar.setStyle(3);
      // KaKa.soundProgress runs from 0 to 1, so it is scaled to a percentage for the bar.
      this.activity.musicBar.setPercentage(KaKa.soundProgress * 100.0F);
      MainActivity.drawerSprite.addChild(this.activity.musicBar);
      this.activity.musicBar.setPosition(MainActivity.drawerSprite.getWidth() - MainActivity.getBarWidth(this.activity.musicBar) / 2.0F - KaKa.scaleWidth(80.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(50.0F));
      // The slider ends are the bar's left and right edges, the right one 80 scaled units from the
      // drawer's right side. Example: drawer width 600, drawn bar width 200, unit scale: ends at
      // 320 and 520, and a progress of 0.5 puts the knob at 420.
      this.activity.musicBarLeft.x = MainActivity.drawerSprite.getWidth() - MainActivity.getBarWidth(this.activity.musicBar) - KaKa.scaleWidth(80.0F);
      this.activity.musicBarLeft.y = this.activity.musicBar.getPositionY();
      this.activity.musicBarRight.x = MainActivity.drawerSprite.getWidth() - KaKa.scaleWidth(80.0F);
      this.activity.musicBarRight.y = this.activity.musicBar.getPositionY();
      this.activity.musicControl = Sprite.make(MainActivity.loadTexture("MainActivity/set_progress_control.png"));
      MainActivity.applyTextureFilter(this.activity.musicControl);
      MainActivity.drawerSprite.addChild(this.activity.musicControl);
      this.activity.musicControl.setPosition(this.activity.musicBarLeft.x + (this.activity.musicBarRight.x - this.activity.musicBarLeft.x) * KaKa.soundProgress, this.activity.musicBarLeft.y);
      Label effectLabel = (Label)Label.make("音        效", KaKa.textScale * 22.0F, 3, "DroidSans").autoRelease();
      this.activity.effectLabel = effectLabel;
      MainActivity.drawerSprite.addChild(this.activity.effectLabel);
      this.activity.effectLabel.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F - KaKa.scaleWidth(30.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(111.0F));
      this.activity.effectLabel.setColor(WYColor3B.make(0, 0, 0));
      Texture2D effectBgTexture = MainActivity.loadTexture("MainActivity/set_progress_bg.png");
      this.activity.effectBarBg = (Sprite)Sprite.make(effectBgTexture).autoRelease();
      MainActivity.applyTextureFilter(this.activity.effectBarBg);
      MainActivity.drawerSprite.addChild(this.activity.effectBarBg);
      this.activity.effectBarBg.setPosition(MainActivity.drawerSprite.getWidth() - this.activity.effectBarBg.getWidth() / 2.0F - KaKa.scaleWidth(80.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(111.0F));
      Texture2D effectProgressTexture = MainActivity.loadTexture("MainActivity/set_progress.png");
      this.activity.effectBar = (ProgressTimer)ProgressTimer.make(effectProgressTexture).autoRelease();
      this.activity.effectBar.setScale(KaKa.horizontalScale, KaKa.densityScale);
      this.activity.effectBar.setStyle(3);
      this.activity.effectBar.setPercentage(KaKa.effectProgress * 100.0F);
      MainActivity.drawerSprite.addChild(this.activity.effectBar);
      this.activity.effectBar.setPosition(MainActivity.drawerSprite.getWidth() - MainActivity.getBarWidth(this.activity.effectBar) / 2.0F - KaKa.scaleWidth(80.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(111.0F));
      this.activity.effectBarLeft.x = MainActivity.drawerSprite.getWidth() - MainActivity.getBarWidth(this.activity.effectBar) - KaKa.scaleWidth(80.0F);
      this.activity.effectBarLeft.y = this.activity.effectBar.getPositionY();
      this.activity.effectBarRight.x = MainActivity.drawerSprite.getWidth() - KaKa.scaleWidth(80.0F);
      this.activity.effectBarRight.y = this.activity.effectBar.getPositionY();
      this.activity.effectControl = Sprite.make(MainActivity.loadTexture("MainActivity/set_progress_control.png"));
      MainActivity.applyTextureFilter(this.activity.effectControl);
      MainActivity.drawerSprite.addChild(this.activity.effectControl);
      this.activity.effectControl.setPosition(this.activity.effectBarLeft.x + (this.activity.effectBarRight.x - this.activity.effectBarLeft.x) * KaKa.effectProgress, this.activity.effectBarLeft.y);
      Label renderLabel = (Label)Label.make("渲        染", KaKa.textScale * 22.0F, 3, "DroidSans").autoRelease();
      this.activity.renderLabel = renderLabel;
      MainActivity.drawerSprite.addChild(this.activity.renderLabel);
      this.activity.renderLabel.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F - KaKa.scaleWidth(30.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(173.0F));
      this.activity.renderLabel.setColor(WYColor3B.make(0, 0, 0));
      Texture2D renderTexture;
      // Toggle images: btn_open when the setting is on, btn_close when it is off.
      if (KaKa.renderEnabled) {
         renderTexture = MainActivity.loadTexture("MainActivity/btn_open.png");
      } else {
         renderTexture = MainActivity.loadTexture("MainActivity/btn_close.png");
      }

      this.activity.renderToggle = Sprite.make(renderTexture);
      MainActivity.applyTextureFilter(this.activity.renderToggle);
      MainActivity.drawerSprite.addChild(this.activity.renderToggle);
      this.activity.renderToggle.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F + KaKa.scaleWidth(130.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(173.0F));
      Label bgLabel = (Label)Label.make("背        景", KaKa.textScale * 22.0F, 3, "DroidSans").autoRelease();
      this.activity.bgLabel = bgLabel;
      MainActivity.drawerSprite.addChild(this.activity.bgLabel);
      this.activity.bgLabel.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F - KaKa.scaleWidth(30.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(235.0F));
      this.activity.bgLabel.setColor(WYColor3B.make(0, 0, 0));
      Texture2D bgToggleTexture;
      if (KaKa.gameBackground) {
         bgToggleTexture = MainActivity.loadTexture("MainActivity/btn_open.png");
      } else {
         bgToggleTexture = MainActivity.loadTexture("MainActivity/btn_close.png");
      }

      this.activity.bgToggle = Sprite.make(bgToggleTexture);
      MainActivity.applyTextureFilter(this.activity.bgToggle);
      MainActivity.drawerSprite.addChild(this.activity.bgToggle);
      this.activity.bgToggle.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F + KaKa.scaleWidth(130.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(235.0F));
      Label vibratorLabel = (Label)Label.make("震        动", KaKa.textScale * 22.0F, 3, "DroidSans").autoRelease();
      this.activity.vibratorLabel = vibratorLabel;
      MainActivity.drawerSprite.addChild(this.activity.vibratorLabel);
      this.activity.vibratorLabel.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F - KaKa.scaleWidth(30.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(297.0F));
      this.activity.vibratorLabel.setColor(WYColor3B.make(0, 0, 0));
      Texture2D vibratorTexture;
      if (KaKa.vibratorEnabled) {
         vibratorTexture = MainActivity.loadTexture("MainActivity/btn_open.png");
      } else {
         vibratorTexture = MainActivity.loadTexture("MainActivity/btn_close.png");
      }

      this.activity.vibratorToggle = Sprite.make(vibratorTexture);
      MainActivity.applyTextureFilter(this.activity.vibratorToggle);
      MainActivity.drawerSprite.addChild(this.activity.vibratorToggle);
      this.activity.vibratorToggle.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F + KaKa.scaleWidth(130.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(297.0F));
      Label guideLabel = (Label)Label.make("新手指南", KaKa.textScale * 22.0F, 3, "DroidSans").autoRelease();
      this.activity.guideLabel = guideLabel;
      MainActivity.drawerSprite.addChild(this.activity.guideLabel);
      this.activity.guideLabel.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F - KaKa.scaleWidth(30.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(360.0F));
      this.activity.guideLabel.setColor(WYColor3B.make(0, 0, 0));
      Texture2D noviceToggleTexture;
      if (MainActivity.noviceTeach) {
         noviceToggleTexture = MainActivity.loadTexture("MainActivity/btn_open.png");
      } else {
         noviceToggleTexture = MainActivity.loadTexture("MainActivity/btn_close.png");
      }

      this.activity.noviceToggle = Sprite.make(noviceToggleTexture);
      MainActivity.applyTextureFilter(this.activity.noviceToggle);
      MainActivity.drawerSprite.addChild(this.activity.noviceToggle);
      this.activity.noviceToggle.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F + KaKa.scaleWidth(130.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(360.0F));
      Label cardAutoAddLabel = (Label)Label.make("新获卡牌直接加入战斗卡组", KaKa.textScale * 16.0F, 3, "DroidSans", KaKa.scaleWidth(170.0F)).autoRelease();
      this.activity.cardAutoAddLabel = cardAutoAddLabel;
      MainActivity.drawerSprite.addChild(this.activity.cardAutoAddLabel);
      this.activity.cardAutoAddLabel.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F - KaKa.scaleWidth(20.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(50.0F));
      this.activity.cardAutoAddLabel.setColor(WYColor3B.make(0, 0, 0));
      Texture2D cardAutoAddTexture;
      // The card and private message toggles take their first image from noviceTeach.
      if (MainActivity.noviceTeach) {
         cardAutoAddTexture = MainActivity.loadTexture("MainActivity/btn_open.png");
      } else {
         cardAutoAddTexture = MainActivity.loadTexture("MainActivity/btn_close.png");
      }

      this.activity.cardAutoAddToggle = Sprite.make(cardAutoAddTexture);
      MainActivity.applyTextureFilter(this.activity.cardAutoAddToggle);
      MainActivity.drawerSprite.addChild(this.activity.cardAutoAddToggle);
      this.activity.cardAutoAddToggle.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F + KaKa.scaleWidth(170.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(50.0F));
      Label privateMsgLabel = (Label)Label.make("接收私人消息", KaKa.textScale * 16.0F, 3, "DroidSans").autoRelease();
      this.activity.privateMsgLabel = privateMsgLabel;
      MainActivity.drawerSprite.addChild(this.activity.privateMsgLabel);
      this.activity.privateMsgLabel.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F - KaKa.scaleWidth(30.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(111.0F));
      this.activity.privateMsgLabel.setColor(WYColor3B.make(0, 0, 0));
      Texture2D privateMsgTexture;
      if (MainActivity.noviceTeach) {
         privateMsgTexture = MainActivity.loadTexture("MainActivity/btn_open.png");
      } else {
         privateMsgTexture = MainActivity.loadTexture("MainActivity/btn_close.png");
      }

      this.activity.privateMsgToggle = Sprite.make(privateMsgTexture);
      MainActivity.applyTextureFilter(this.activity.privateMsgToggle);
      MainActivity.drawerSprite.addChild(this.activity.privateMsgToggle);
      this.activity.privateMsgToggle.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F + KaKa.scaleWidth(170.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(111.0F));
      // Hides the controls of the tab that layoutState does not select.
      this.refreshSettingsTabs();
      this.setGestureEnabled(true);
      this.setTouchEnabled(true);
      this.setKeyEnabled(true);
      this.autoRelease(true);
      // Status 1 is handed to a tick 300 ms after the hall is built, scheduled last, after every
      // node above exists.
      MainActivity.pendingStatus = 1;
      MainActivity.taskTimer.schedule(new ActivityTickTask(this.activity), 300L);
   }

   // One frame of the click animation sheet (5 columns, 2 rows)
   private WYRect frameRect(int column, int row) {
      // Example: with 100 by 100 frames, column 3 of row 1 gives x 300, y 100.
      float x = (float)column * this.activity.frameWidth;
      float y = (float)row * this.activity.frameHeight;
      float width = this.activity.frameWidth;
      float height = this.activity.frameHeight;
      return WYRect.make(x, y, width, height);
   }

   /**
    * Applies layoutState to the drawer. The tab images mark the active tab; state 0 shows the
    * sixteen basic controls (music and effect sliders and the render, background, vibration and
    * guide toggles with their labels) and hides the four personal ones, and state 1 does the
    * reverse. Any other value hides all twenty and shows both tabs inactive.
    */
   private void refreshSettingsTabs() {
      Texture2D basicNormal;
      if (MainActivity.layoutState == 0) {
         basicNormal = MainActivity.loadTexture("MainActivity/btn_basic_set_2.png");
      } else {
         basicNormal = MainActivity.loadTexture("MainActivity/btn_basic_set_0.png");
      }

      Texture2D basicPressed;
      if (MainActivity.layoutState == 0) {
         basicPressed = MainActivity.loadTexture("MainActivity/btn_basic_set_3.png");
      } else {
         basicPressed = MainActivity.loadTexture("MainActivity/btn_basic_set_1.png");
      }

      this.activity.basicSetButton.setTexture(basicNormal, basicPressed, null, null);
      Texture2D personNormal;
      if (MainActivity.layoutState == 1) {
         personNormal = MainActivity.loadTexture("MainActivity/btn_person_set_2.png");
      } else {
         personNormal = MainActivity.loadTexture("MainActivity/btn_person_set_0.png");
      }

      Texture2D personPressed;
      if (MainActivity.layoutState == 1) {
         personPressed = MainActivity.loadTexture("MainActivity/btn_person_set_3.png");
      } else {
         personPressed = MainActivity.loadTexture("MainActivity/btn_person_set_1.png");
      }

      this.activity.personSetButton.setTexture(personNormal, personPressed, null, null);
      Label musicLabel = this.activity.musicLabel;
      boolean showMusicLabel;
      if (MainActivity.layoutState == 0) {
         showMusicLabel = true;
      } else {
         showMusicLabel = false;
      }

      musicLabel.setVisible(showMusicLabel);
      Sprite musicBarBg = this.activity.musicBarBg;
      boolean showMusicBarBg;
      if (MainActivity.layoutState == 0) {
         showMusicBarBg = true;
      } else {
         showMusicBarBg = false;
      }

      musicBarBg.setVisible(showMusicBarBg);
      ProgressTimer musicBar = this.activity.musicBar;
      boolean showMusicBar;
      if (MainActivity.layoutState == 0) {
         showMusicBar = true;
      } else {
         showMusicBar = false;
      }

      musicBar.setVisible(showMusicBar);
      Sprite musicControl = this.activity.musicControl;
      boolean showMusicControl;
      if (MainActivity.layoutState == 0) {
         showMusicControl = true;
      } else {
         showMusicControl = false;
      }

      musicControl.setVisible(showMusicControl);
      Label effectLabel = this.activity.effectLabel;
      boolean showEffectLabel;
      if (MainActivity.layoutState == 0) {
         showEffectLabel = true;
      } else {
         showEffectLabel = false;
      }

      effectLabel.setVisible(showEffectLabel);
      Sprite effectBarBg = this.activity.effectBarBg;
      boolean showEffectBarBg;
      if (MainActivity.layoutState == 0) {
         showEffectBarBg = true;
      } else {
         showEffectBarBg = false;
      }

      effectBarBg.setVisible(showEffectBarBg);
      ProgressTimer effectBar = this.activity.effectBar;
      boolean showEffectBar;
      if (MainActivity.layoutState == 0) {
         showEffectBar = true;
      } else {
         showEffectBar = false;
      }

      effectBar.setVisible(showEffectBar);
      Sprite effectControl = this.activity.effectControl;
      boolean showEffectControl;
      if (MainActivity.layoutState == 0) {
         showEffectControl = true;
      } else {
         showEffectControl = false;
      }

      effectControl.setVisible(showEffectControl);
      Label renderLabel = this.activity.renderLabel;
      boolean showRenderLabel;
      if (MainActivity.layoutState == 0) {
         showRenderLabel = true;
      } else {
         showRenderLabel = false;
      }

      renderLabel.setVisible(showRenderLabel);
      Sprite renderToggle = this.activity.renderToggle;
      boolean showRenderToggle;
      if (MainActivity.layoutState == 0) {
         showRenderToggle = true;
      } else {
         showRenderToggle = false;
      }

      renderToggle.setVisible(showRenderToggle);
      Label bgLabel = this.activity.bgLabel;
      boolean showBgLabel;
      if (MainActivity.layoutState == 0) {
         showBgLabel = true;
      } else {
         showBgLabel = false;
      }

      bgLabel.setVisible(showBgLabel);
      Sprite bgToggle = this.activity.bgToggle;
      boolean showBgToggle;
      if (MainActivity.layoutState == 0) {
         showBgToggle = true;
      } else {
         showBgToggle = false;
      }

      bgToggle.setVisible(showBgToggle);
      Label vibratorLabel = this.activity.vibratorLabel;
      boolean showVibratorLabel;
      if (MainActivity.layoutState == 0) {
         showVibratorLabel = true;
      } else {
         showVibratorLabel = false;
      }

      vibratorLabel.setVisible(showVibratorLabel);
      Sprite vibratorToggle = this.activity.vibratorToggle;
      boolean showVibratorToggle;
      if (MainActivity.layoutState == 0) {
         showVibratorToggle = true;
      } else {
         showVibratorToggle = false;
      }

      vibratorToggle.setVisible(showVibratorToggle);
      Label guideLabel = this.activity.guideLabel;
      boolean showGuideLabel;
      if (MainActivity.layoutState == 0) {
         showGuideLabel = true;
      } else {
         showGuideLabel = false;
      }

      guideLabel.setVisible(showGuideLabel);
      Sprite noviceToggle = this.activity.noviceToggle;
      boolean showNoviceToggle;
      if (MainActivity.layoutState == 0) {
         showNoviceToggle = true;
      } else {
         showNoviceToggle = false;
      }

      noviceToggle.setVisible(showNoviceToggle);
      Label cardAutoAddLabel = this.activity.cardAutoAddLabel;
      boolean showCardAutoAddLabel;
      if (MainActivity.layoutState == 1) {
         showCardAutoAddLabel = true;
      } else {
         showCardAutoAddLabel = false;
      }

      cardAutoAddLabel.setVisible(showCardAutoAddLabel);
      Sprite cardAutoAddToggle = this.activity.cardAutoAddToggle;
      boolean showCardAutoAddToggle;
      if (MainActivity.layoutState == 1) {
         showCardAutoAddToggle = true;
      } else {
         showCardAutoAddToggle = false;
      }

      cardAutoAddToggle.setVisible(showCardAutoAddToggle);
      Label privateMsgLabel = this.activity.privateMsgLabel;
      boolean showPrivateMsgLabel;
      if (MainActivity.layoutState == 1) {
         showPrivateMsgLabel = true;
      } else {
         showPrivateMsgLabel = false;
      }

      privateMsgLabel.setVisible(showPrivateMsgLabel);
      Sprite privateMsgToggle = this.activity.privateMsgToggle;
      boolean showPrivateMsgToggle;
      if (MainActivity.layoutState == 1) {
         showPrivateMsgToggle = true;
      } else {
         showPrivateMsgToggle = false;
      }

      privateMsgToggle.setVisible(showPrivateMsgToggle);
   }

   /**
    * Lays the user panel out for its current background size, which changes when wyTouchesEnded
    * swaps the image. The fixed children are re-placed from the top edge with the constructor's
    * offsets; the six battle-figure labels are made on the first call and later only get new text,
    * and all are placed around the vertical centre. expanded decides whether they and the three
    * buttons show.
    */
   private void layoutUserInfoPanel(boolean expanded) {
      MainActivity.avatarSprite.setPosition(MainActivity.avatarSprite.getWidth() / 2.0F + KaKa.scaleWidth(13.5F), this.activity.userInfoBg.getHeight() - MainActivity.avatarSprite.getHeight() / 2.0F - KaKa.scaleHeight(15.0F));
      this.activity.headBgSprite.setPosition(MainActivity.avatarSprite.getPositionX(), MainActivity.avatarSprite.getPositionY());
      this.activity.expBgSprite.setPosition(this.activity.expBgSprite.getWidth() / 2.0F + KaKa.scaleWidth(99.0F), this.activity.userInfoBg.getHeight() - KaKa.scaleHeight(19.5F));
      MainActivity.expProgress.setPosition(MainActivity.getBarWidth(MainActivity.expProgress) / 2.0F + KaKa.scaleWidth(99.0F), this.activity.userInfoBg.getHeight() - KaKa.scaleHeight(19.5F));
      MainActivity.glView.setPosition(MainActivity.avatarSprite.getPositionX() + MainActivity.avatarSprite.getWidth() / 2.0F + MainActivity.glView.getWidth() / 2.0F + KaKa.scaleWidth(10.5F), MainActivity.expProgress.getPositionY() - MainActivity.glView.getHeight() / 2.0F - KaKa.scaleHeight(7.5F));
      this.activity.copperIcon.setPosition(MainActivity.avatarSprite.getPositionX() + MainActivity.avatarSprite.getWidth() / 2.0F + this.activity.copperIcon.getWidth() / 2.0F + KaKa.scaleWidth(10.5F), MainActivity.glView.getPositionY() - MainActivity.glView.getHeight() / 2.0F - this.activity.copperIcon.getHeight() / 2.0F);
      MainActivity.copperLabel.setPosition(this.activity.copperIcon.getPositionX() + this.activity.copperIcon.getWidth() / 2.0F + MainActivity.copperLabel.getWidth() / 2.0F + KaKa.scaleWidth(6.0F), MainActivity.glView.getPositionY() - MainActivity.glView.getHeight() / 2.0F - this.activity.copperIcon.getHeight() / 2.0F);
      this.activity.goldIcon.setPosition(MainActivity.avatarSprite.getPositionX() + MainActivity.avatarSprite.getWidth() / 2.0F + this.activity.goldIcon.getWidth() / 2.0F + KaKa.scaleWidth(10.5F), this.activity.copperIcon.getPositionY() - this.activity.copperIcon.getHeight() / 2.0F - this.activity.goldIcon.getHeight() / 2.0F - KaKa.scaleHeight(3.0F));
      MainActivity.goldLabel.setPosition(this.activity.copperIcon.getPositionX() + this.activity.copperIcon.getWidth() / 2.0F + MainActivity.goldLabel.getWidth() / 2.0F + KaKa.scaleWidth(6.0F), this.activity.copperIcon.getPositionY() - this.activity.copperIcon.getHeight() / 2.0F - this.activity.goldIcon.getHeight() / 2.0F - KaKa.scaleHeight(3.0F));
      MainActivity.levelLabel.setPosition(this.activity.userInfoBg.getWidth() - MainActivity.levelLabel.getWidth() / 2.0F - KaKa.scaleWidth(15.0F), MainActivity.expProgress.getPositionY() - MainActivity.levelLabel.getHeight() / 2.0F - KaKa.scaleHeight(7.5F));
      this.activity.nicknameLabel.setPosition(this.activity.userInfoBg.getWidth() - this.activity.nicknameLabel.getWidth() / 2.0F - KaKa.scaleWidth(10.5F), MainActivity.glView.getPositionY() - MainActivity.glView.getHeight() / 2.0F - this.activity.copperIcon.getHeight() / 2.0F);
      this.activity.pointingSprite.setPosition(this.activity.userInfoBg.getWidth() - this.activity.pointingSprite.getWidth() / 2.0F - KaKa.scaleWidth(10.5F), this.activity.copperIcon.getPositionY() - this.activity.copperIcon.getHeight() / 2.0F - this.activity.goldIcon.getHeight() / 2.0F - KaKa.scaleHeight(6.0F));
      this.activity.accountInfoLabel.setPosition(this.activity.userInfoBg.getWidth() - this.activity.accountInfoLabel.getWidth() / 2.0F - KaKa.scaleWidth(40.0F), this.activity.pointingSprite.getPositionY());
      this.activity.changeAvatarLabel.setPosition(this.activity.changeAvatarLabel.getWidth() / 2.0F + KaKa.scaleWidth(13.0F), this.activity.pointingSprite.getPositionY());
      if (this.activity.scoreLabel == null) {
         Label scoreLabel = (Label)Label.make("总分：" + KaKa.battleStats.totalScore, KaKa.textScale * 16.0F, 3, "DroidSans").autoRelease();
         this.activity.scoreLabel = scoreLabel;
         this.activity.userInfoBg.addChild(this.activity.scoreLabel);
      } else {
         this.activity.scoreLabel.setText("总分：" + KaKa.battleStats.totalScore);
      }

      this.activity.scoreLabel.setPosition(this.activity.scoreLabel.getWidth() / 2.0F + KaKa.scaleWidth(15.0F), this.activity.userInfoBg.getHeight() / 2.0F + KaKa.scaleHeight(50.0F));
      if (this.activity.statsLabel == null) {
         Label statsLabel = (Label)Label.make("统计：" + KaKa.battleStats.battleCount + "战  " + KaKa.battleStats.winRate + "%胜率", KaKa.textScale * 16.0F, 3, "DroidSans").autoRelease();
         this.activity.statsLabel = statsLabel;
         this.activity.userInfoBg.addChild(this.activity.statsLabel);
      } else {
         this.activity.statsLabel.setText("统计：" + KaKa.battleStats.battleCount + "战  " + KaKa.battleStats.winRate + "%胜率");
      }

      this.activity.statsLabel.setPosition(this.activity.statsLabel.getWidth() / 2.0F + KaKa.scaleWidth(15.0F), this.activity.userInfoBg.getHeight() / 2.0F + KaKa.scaleHeight(20.0F));
      if (this.activity.honorLabel == null) {
         Label honorLabel = (Label)Label.make("荣誉：" + KaKa.battleStats.honor + " " + KaKa.battleStats.rank + "名/" + KaKa.battleStats.rankTotal + "人", KaKa.textScale * 16.0F, 3, "DroidSans").autoRelease();
         this.activity.honorLabel = honorLabel;
         this.activity.userInfoBg.addChild(this.activity.honorLabel);
      } else {
         this.activity.honorLabel.setText("荣誉：" + KaKa.battleStats.honor + " " + KaKa.battleStats.rank + "名/" + KaKa.battleStats.rankTotal + "人");
      }

      this.activity.honorLabel.setPosition(this.activity.honorLabel.getWidth() / 2.0F + KaKa.scaleWidth(15.0F), this.activity.userInfoBg.getHeight() / 2.0F - KaKa.scaleHeight(10.0F));
      if (this.activity.cardLabel == null) {
         // The card share is truncated to an int, so 37.8 shows as 37%.
         Label cardLabel = (Label)Label.make("卡牌：" + KaKa.battleStats.cardCount + "张(" + (int)KaKa.battleStats.cardPercent + "%)", KaKa.textScale * 16.0F, 3, "DroidSans").autoRelease();
         this.activity.cardLabel = cardLabel;
         this.activity.userInfoBg.addChild(this.activity.cardLabel);
      } else {
         this.activity.cardLabel.setText("卡牌：" + KaKa.battleStats.cardCount + "张(" + (int)KaKa.battleStats.cardPercent + "%)");
      }

      this.activity.cardLabel.setPosition(this.activity.cardLabel.getWidth() / 2.0F + KaKa.scaleWidth(15.0F), this.activity.userInfoBg.getHeight() / 2.0F - KaKa.scaleHeight(40.0F));
      if (this.activity.vipLabel == null) {
         Label vipLabel = (Label)Label.make("VIP ：" + KaKa.battleStats.vipHours + "小时", KaKa.textScale * 16.0F, 3, "DroidSans").autoRelease();
         this.activity.vipLabel = vipLabel;
         this.activity.userInfoBg.addChild(this.activity.vipLabel);
      } else {
         this.activity.vipLabel.setText("VIP ：" + KaKa.battleStats.vipHours + "小时");
      }

      this.activity.vipLabel.setPosition(this.activity.vipLabel.getWidth() / 2.0F + KaKa.scaleWidth(18.0F), this.activity.userInfoBg.getHeight() / 2.0F - KaKa.scaleHeight(70.0F));
      if (this.activity.heroPostLabel == null) {
         Label heroPostLabel = (Label)Label.make("英雄帖：" + KaKa.battleStats.heroPostCount + "张", KaKa.textScale * 16.0F, 3, "DroidSans").autoRelease();
         this.activity.heroPostLabel = heroPostLabel;
         this.activity.userInfoBg.addChild(this.activity.heroPostLabel);
      } else {
         this.activity.heroPostLabel.setText("英雄帖：" + KaKa.battleStats.heroPostCount + "张");
      }

      this.activity.heroPostLabel.setPosition(this.activity.heroPostLabel.getWidth() / 2.0F + KaKa.scaleWidth(18.0F), this.activity.userInfoBg.getHeight() / 2.0F - KaKa.scaleHeight(100.0F));
      // The buttons sit 150 scaled units below the centre here, 10 lower than the constructor
      // first placed them, with the account button 7.5 units further right.
      this.activity.changeAccountButton.setPosition(this.activity.changeAccountButton.getWidth() / 2.0F + KaKa.scaleWidth(37.5F), this.activity.userInfoBg.getHeight() / 2.0F - KaKa.scaleHeight(150.0F));
      this.activity.shopButton.setPosition(this.activity.changeAccountButton.getPositionX() + this.activity.changeAccountButton.getWidth() / 2.0F + this.activity.shopButton.getWidth() / 2.0F + KaKa.scaleWidth(30.0F), this.activity.userInfoBg.getHeight() / 2.0F - KaKa.scaleHeight(150.0F));
      this.activity.taskButton.setPosition(this.activity.shopButton.getPositionX() + this.activity.shopButton.getWidth() / 2.0F + this.activity.taskButton.getWidth() / 2.0F + KaKa.scaleWidth(30.0F), this.activity.userInfoBg.getHeight() / 2.0F - KaKa.scaleHeight(150.0F));
      this.activity.scoreLabel.setVisible(expanded);
      this.activity.statsLabel.setVisible(expanded);
      this.activity.honorLabel.setVisible(expanded);
      this.activity.cardLabel.setVisible(expanded);
      this.activity.vipLabel.setVisible(expanded);
      this.activity.heroPostLabel.setVisible(expanded);
      this.activity.shopButton.setVisible(expanded);
      this.activity.changeAccountButton.setVisible(expanded);
      this.activity.taskButton.setVisible(expanded);
      Sprite pointingSprite = this.activity.pointingSprite;
      int rotation;
      // The pointer is turned 180 degrees in the expanded panel and back to 0 otherwise.
      if (expanded) {
         rotation = 180;
      } else {
         rotation = 0;
      }

      pointingSprite.setRotation((float)rotation);
   }

   /**
    * Resets KaKa.pendingResult and hands status 11 to an immediate tick; onStartGame calls it when
    * a room is known or for players up to level 5.
    */
   private void openLoadingScene() {
      KaKa.pendingResult = 0;
      MainActivity.pendingStatus = 11;
      MainActivity.taskTimer.schedule(new ActivityTickTask(this.activity), 0L);
   }

   /**
    * Opens or closes the panel above allBtn over 0.5 s: a scale and a vertical move run together
    * so the panel grows upward from the button's top or shrinks back into it, while the arrow
    * turns the other way.
    */
   public void onAllBtn() {
      if (this.activity.interactive) {
         boolean expanded = this.activity.allBtnExpanded;
         Sprite panel = this.activity.allBtnPanel;
         float fromScaleY;
         if (expanded) {
            fromScaleY = 0.0F;
         } else {
            fromScaleY = 1.0F;
         }

         float toScaleY;
         if (expanded) {
            toScaleY = 1.0F;
         } else {
            toScaleY = 0.0F;
         }

         panel.setScale(1.0F, fromScaleY);
         float panelX = this.activity.allBtn.getWidth() / 2.0F;
         float panelY;
         if (expanded) {
            // Example: button height 60, panel height 200 and a 6-unit offset: opening starts the
            // centre at 54 and moves it up 100 to 154; closing starts at 154 and moves it down to
            // 54.
            panelY = this.activity.allBtn.getHeight() - KaKa.scaleHeight(6.0F);
         } else {
            panelY = this.activity.allBtnPanel.getHeight() / 2.0F + this.activity.allBtn.getHeight() - KaKa.scaleHeight(6.0F);
         }

         panel.setPosition(panelX, panelY);
         ScaleTo scale = (ScaleTo)ScaleTo.make(0.5F, 1.0F, fromScaleY, 1.0F, toScaleY).autoRelease();
         float moveY;
         if (expanded) {
            moveY = this.activity.allBtnPanel.getHeight() / 2.0F;
         } else {
            moveY = -this.activity.allBtnPanel.getHeight() / 2.0F;
         }

         MoveBy move = (MoveBy)MoveBy.make(0.5F, 0.0F, moveY).autoRelease();
         Spawn spawn = (Spawn)Spawn.make((IntervalAction)scale, (IntervalAction)move).autoRelease();
         this.activity.allBtnPanel.runAction(spawn);
         int fromAngle;
         if (expanded) {
            fromAngle = 180;
         } else {
            fromAngle = 0;
         }

         int toAngle;
         if (expanded) {
            toAngle = 0;
         } else {
            toAngle = 180;
         }

         this.activity.allBtnArrow.setRotation((float)fromAngle);
         RotateTo rotate = (RotateTo)RotateTo.make(0.5F, (float)fromAngle, (float)toAngle).autoRelease();
         this.activity.allBtnArrow.runAction(rotate);
         // Collapsing the panel also closes the drawer, which the settings button inside the panel
         // opens.
         if (!this.activity.allBtnExpanded && MainActivity.drawerOpen) {
            MainActivity.closeDrawer();
         }

         MainActivity owner = this.activity;
         boolean nowExpanded;
         if (!this.activity.allBtnExpanded) {
            nowExpanded = true;
         } else {
            nowExpanded = false;
         }

         owner.allBtnExpanded = nowExpanded;
      }
   }

   /**
    * Switches the drawer to the basic tab; a tap on the tab already shown changes nothing.
    */
   public void onBasicSet() {
      if (MainActivity.layoutState != 0) {
         MainActivity.layoutState = 0;
         this.refreshSettingsTabs();
      }
   }

   /**
    * Like onCardShop, onGameRoom and onPropDialog, acts only with the drawer closed, the hall
    * interactive, the guide off and KaKa.transitionLocked clear. It sets the lock, schedules a
    * ResetTask on KaKa.startupTimer 1000 ms later and hands status 17 to an immediate tick; taps
    * while the lock is set are ignored.
    */
   public void onCardMarket() {
      if (!MainActivity.drawerOpen) {
         if (this.activity.interactive) {
            if (!MainActivity.noviceTeach) {
               if (!KaKa.transitionLocked) {
                  KaKa.transitionLocked = true;
                  Timer timer = KaKa.startupTimer;
                  ResetTask resetTask = new ResetTask();
                  timer.schedule(resetTask, 1000L);
                  MainActivity.pendingStatus = 17;
                  MainActivity.taskTimer.schedule(new ActivityTickTask(this.activity), 0L);
               }
            }
         }
      }
   }

   /**
    * shopPage 0 selects the server card list in openCardList; status 9 is shared with
    * onPropDialog, which sets shopPage 4.
    */
   public void onCardShop() {
      if (!MainActivity.drawerOpen) {
         if (this.activity.interactive) {
            if (!MainActivity.noviceTeach) {
               if (!KaKa.transitionLocked) {
                  KaKa.transitionLocked = true;
                  Timer timer = KaKa.startupTimer;
                  ResetTask resetTask = new ResetTask();
                  timer.schedule(resetTask, 1000L);
                  MainActivity.shopPage = 0;
                  MainActivity.pendingStatus = 9;
                  MainActivity.taskTimer.schedule(new ActivityTickTask(this.activity), 0L);
               }
            }
         }
      }
   }

   /**
    * No drawer, guide or lock checks; status 13 goes straight to an immediate tick.
    */
   public void onChangeAccount() {
      MainActivity.pendingStatus = 13;
      MainActivity.taskTimer.schedule(new ActivityTickTask(this.activity), 0L);
   }

   /**
    * Closes the drawer on a fling that began on it with velocityY below -500 pixels per second,
    * which in Android's screen coordinates is a fast upward swipe. Every fling is reported as
    * handled.
    */
   @Override
   public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      if (this.activity.drawerTouched && -velocityY > 500.0F) {
         MainActivity.closeDrawer();
      }

      return true;
   }

   /**
    * Status 10, under the same four checks as onCardMarket.
    */
   public void onGameRoom() {
      if (!MainActivity.drawerOpen) {
         if (this.activity.interactive) {
            if (!MainActivity.noviceTeach) {
               if (!KaKa.transitionLocked) {
                  KaKa.transitionLocked = true;
                  Timer timer = KaKa.startupTimer;
                  ResetTask resetTask = new ResetTask();
                  timer.schedule(resetTask, 1000L);
                  MainActivity.pendingStatus = 10;
                  MainActivity.taskTimer.schedule(new ActivityTickTask(this.activity), 0L);
               }
            }
         }
      }
   }

   /**
    * Status 21 with no checks.
    */
   public void onGoTaskLayout() {
      MainActivity.pendingStatus = 21;
      MainActivity.taskTimer.schedule(new ActivityTickTask(this.activity), 0L);
   }

   /**
    * Toggles the music by whether it is playing now, not by KaKa.gameSound; the button images and
    * the game_sound preference follow the new state.
    */
   public void onMusic() {
      if (KaKa.bgMusic.isPlaying()) {
         KaKa.bgMusic.pause();
         KaKa.gameSound = false;
         Texture2D closedNormal = MainActivity.loadTexture("MainActivity/btn_sound_close_normal.png");
         Texture2D closedPressed = MainActivity.loadTexture("MainActivity/btn_sound_close_pressed.png");
         this.activity.soundButton.setTexture(closedNormal, closedPressed, null, null);
      } else {
         KaKa.bgMusic.start();
         KaKa.gameSound = true;
         Texture2D openNormal = MainActivity.loadTexture("MainActivity/btn_sound_normal.png");
         Texture2D openPressed = MainActivity.loadTexture("MainActivity/btn_sound_pressed.png");
         this.activity.soundButton.setTexture(openNormal, openPressed, null, null);
      }

      this.activity.getSharedPreferences("player_info", 0).edit().putBoolean("game_sound", KaKa.gameSound).commit();
   }

   /**
    * Shows the teaching scene through a random transition, guarded only by the one-second lock;
    * the drawer and interactive are not checked.
    */
   public void onNoviceTeach() {
      if (!KaKa.transitionLocked) {
         KaKa.transitionLocked = true;
         Timer timer = KaKa.startupTimer;
         ResetTask resetTask = new ResetTask();
         timer.schedule(resetTask, 1000L);
         Scene scene = Scene.make();
         Teaching teaching = new Teaching();
         scene.addChild(teaching, 0);
         Director director = Director.getInstance();
         director.replaceScene(MainActivity.wrapScene(scene));
         scene.autoRelease(true);
      }
   }

   /**
    * Status 33 with no checks; the button exists only for account 42.
    */
   public void onOpenCard() {
      MainActivity.pendingStatus = 33;
      MainActivity.taskTimer.schedule(new ActivityTickTask(this.activity), 0L);
   }

   public void onPersonSet() {
      if (MainActivity.layoutState != 1) {
         MainActivity.layoutState = 1;
         this.refreshSettingsTabs();
      }
   }

   /**
    * shopPage 4 makes openCardList start CardShop instead of asking the server.
    */
   public void onPropDialog() {
      if (!MainActivity.drawerOpen) {
         if (this.activity.interactive) {
            if (!MainActivity.noviceTeach) {
               if (!KaKa.transitionLocked) {
                  KaKa.transitionLocked = true;
                  Timer timer = KaKa.startupTimer;
                  ResetTask resetTask = new ResetTask();
                  timer.schedule(resetTask, 1000L);
                  MainActivity.shopPage = 4;
                  MainActivity.pendingStatus = 9;
                  MainActivity.taskTimer.schedule(new ActivityTickTask(this.activity), 0L);
               }
            }
         }
      }
   }

   /**
    * Drags the knob chosen in wyTouchesBegan; effect dragging is tested first. GestureDetector
    * gives distanceX as the previous x minus the current one, so -distanceX is the finger's
    * movement to the right.
    */
   @Override
   public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      if (this.activity.effectDragging) {
         float deltaX = -distanceX;
         float newX = this.activity.effectControl.getPositionX() + deltaX;
         // A step that would put the knob outside [left, right) is dropped whole, so the knob
         // never reaches the right end and progress stays below 1. Example: left 320, right 520,
         // knob moved to 420 gives progress 0.5 and a 50 percent bar.
         if (newX >= this.activity.effectBarLeft.x && newX < this.activity.effectBarRight.x) {
            Sprite control = this.activity.effectControl;
            float controlX = this.activity.effectControl.getPositionX();
            float movedX = deltaX + controlX;
            float controlY = this.activity.effectControl.getPositionY();
            control.setPosition(movedX, controlY);
            float currentX = this.activity.effectControl.getPositionX();
            float leftX = this.activity.effectBarLeft.x;
            float span = this.activity.effectBarRight.x - this.activity.effectBarLeft.x;
            KaKa.effectProgress = (currentX - leftX) / span;
            ProgressTimer bar = this.activity.effectBar;
            float progress = KaKa.effectProgress;
            float percent = progress * 100.0F;
            bar.setPercentage(percent);
            float volume = KaKa.effectProgress;
            AudioManager.setEffectVolume(volume);
         }
      } else if (this.activity.soundDragging) {
         float deltaX = -distanceX;
         float newX = this.activity.musicControl.getPositionX() + deltaX;
         if (newX >= this.activity.musicBarLeft.x && newX < this.activity.musicBarRight.x) {
            Sprite control = this.activity.musicControl;
            float controlX = this.activity.musicControl.getPositionX();
            float movedX = deltaX + controlX;
            float controlY = this.activity.musicControl.getPositionY();
            control.setPosition(movedX, controlY);
            float currentX = this.activity.musicControl.getPositionX();
            float leftX = this.activity.musicBarLeft.x;
            float span = this.activity.musicBarRight.x - this.activity.musicBarLeft.x;
            KaKa.soundProgress = (currentX - leftX) / span;
            ProgressTimer bar = this.activity.musicBar;
            float progress = KaKa.soundProgress;
            float percent = progress * 100.0F;
            bar.setPercentage(percent);
            float volume = KaKa.soundProgress;
            AudioManager.setBackgroundVolume(volume);
            // The system music stream (stream 3 is STREAM_MUSIC) follows as progress times 100
            // divided by 6.6, truncated: 0.5 gives 7 and 0.99 gives 15.
            int streamVolume = (int)(KaKa.soundProgress * 100.0F / 6.6F);
            KaKa.audioManager.setStreamVolume(3, streamVolume, 0);
         }
      }

      return true;
   }

   /**
    * Toggles the drawer with no other checks.
    */
   public void onSetGame() {
      MainActivity.openSettingsDialog(this.activity);
   }

   /**
    * Unlike the other menu buttons, this one has no novice guide check, because the touch filter
    * lets start button taps through during the guide. It instead requires MainActivity.fightAllowed.
    */
   public void onStartGame() {
      if (!MainActivity.drawerOpen) {
         if (this.activity.interactive) {
            if (MainActivity.fightAllowed) {
               if (!KaKa.transitionLocked) {
                  KaKa.transitionLocked = true;
                  Timer timer = KaKa.startupTimer;
                  ResetTask resetTask = new ResetTask();
                  timer.schedule(resetTask, 1000L);
                  // Players above level 5 with no room, roomSn being -1, get status 14; a known
                  // room, or a level of 5 or less, opens the loading scene.
                  if (KaKa.playerData.level > 5 || KaKa.roomSn != -1) {
                     if (KaKa.roomSn != -1) {
                        this.openLoadingScene();
                     } else {
                        MainActivity.pendingStatus = 14;
                        MainActivity.taskTimer.schedule(new ActivityTickTask(this.activity), 0L);
                     }
                  } else {
                     this.openLoadingScene();
                  }
               }
            }
         }
      }
   }

   /**
    * Status 15, except for accounts 13 and 41; account 41 also has this button hidden.
    */
   public void onWebSite() {
      if (KaKa.accountId != 13) {
         if (KaKa.accountId != 41) {
            MainActivity.pendingStatus = 15;
            MainActivity.taskTimer.schedule(new ActivityTickTask(this.activity), 0L);
         }
      }
   }

   /**
    * Key code 4 is the back key and opens the exit dialog; every key, back or not, is reported as
    * handled.
    */
   @Override
   public boolean wyKeyDown(KeyEvent event) {
      if (event.getKeyCode() == 4) {
         MainActivity.showExitDialog(this.activity);
      }

      return true;
   }

   /**
    * Clears the three touch flags, converts the touch to GL coordinates and sets at most one of
    * them: effect knob first, then music knob, then the drawer. It runs even while interactive is
    * false.
    */
   @Override
   public boolean wyTouchesBegan(MotionEvent event) {
      Log.e("wyTouchesBegan", "wyTouchesBegan");
      this.activity.effectDragging = false;
      this.activity.soundDragging = false;
      this.activity.drawerTouched = false;
      WYRect.makeZero();
      Director director = Director.getInstance();
      float x = event.getX();
      float y = event.getY();
      WYPoint point = director.convertToGL(x, y);
      WYRect effectBounds = this.activity.effectControl.getBoundingBoxRelativeToWorld();
      if (effectBounds.containsPoint(point)) {
         this.activity.effectDragging = true;
      } else {
         WYRect musicBounds = this.activity.musicControl.getBoundingBoxRelativeToWorld();
         if (musicBounds.containsPoint(point)) {
            this.activity.soundDragging = true;
         } else {
            WYRect drawerBounds = MainActivity.drawerSprite.getBoundingBoxRelativeToWorld();
            if (drawerBounds.containsPoint(point)) {
               this.activity.drawerTouched = true;
            }
         }
      }

      return true;
   }

   /**
    * Handles a finished tap in GL coordinates, only while interactive. Slider values are saved
    * first if a drag just ended; then the first matching target wins: the render, vibration,
    * background and guide toggles, then the hall areas behind the guide filter. Returns true only
    * when a toggle was hit.
    */
   @Override
   public boolean wyTouchesEnded(MotionEvent event) {
      boolean handled = false;
      if (this.activity.interactive) {
         Log.e("wyTouchesEnded", "wyTouchesEnded");
         WYRect.makeZero();
         Director director = Director.getInstance();
         float x = event.getX();
         float y = event.getY();
         WYPoint point = director.convertToGL(x, y);
         if (this.activity.effectDragging) {
            this.activity.getSharedPreferences("player_info", 0).edit().putFloat("effect_progress", KaKa.effectProgress).commit();
         }

         if (this.activity.soundDragging) {
            this.activity.getSharedPreferences("player_info", 0).edit().putFloat("sound_progress", KaKa.soundProgress).commit();
         }

         // Besides saving the render preference, the render toggle applies the new pixel format at
         // once through applyRenderSetting.
         if (this.activity.renderToggle.getBoundingBoxRelativeToWorld().containsPoint(point)) {
            if (KaKa.renderEnabled) {
               KaKa.renderEnabled = false;
               this.activity.renderToggle.setTexture(MainActivity.loadTexture("MainActivity/btn_close.png"));
            } else {
               KaKa.renderEnabled = true;
               this.activity.renderToggle.setTexture(MainActivity.loadTexture("MainActivity/btn_open.png"));
            }

            MainActivity.applyRenderSetting(this.activity, KaKa.renderEnabled);
            this.activity.getSharedPreferences("player_info", 0).edit().putBoolean("render", KaKa.renderEnabled).commit();
            handled = true;
         } else if (this.activity.vibratorToggle.getBoundingBoxRelativeToWorld().containsPoint(point)) {
            if (KaKa.vibratorEnabled) {
               KaKa.vibratorEnabled = false;
               this.activity.vibratorToggle.setTexture(MainActivity.loadTexture("MainActivity/btn_close.png"));
            } else {
               KaKa.vibratorEnabled = true;
               this.activity.vibratorToggle.setTexture(MainActivity.loadTexture("MainActivity/btn_open.png"));
            }

            this.activity.getSharedPreferences("player_info", 0).edit().putBoolean("vibrator", KaKa.vibratorEnabled).commit();
            handled = true;
         } else if (this.activity.bgToggle.getBoundingBoxRelativeToWorld().containsPoint(point)) {
            if (KaKa.gameBackground) {
               KaKa.gameBackground = false;
               this.activity.bgToggle.setTexture(MainActivity.loadTexture("MainActivity/btn_close.png"));
            } else {
               KaKa.gameBackground = true;
               this.activity.bgToggle.setTexture(MainActivity.loadTexture("MainActivity/btn_open.png"));
            }

            this.activity.getSharedPreferences("player_info", 0).edit().putBoolean("game_bg", KaKa.gameBackground).commit();
            handled = true;
         } else if (this.activity.noviceToggle.getBoundingBoxRelativeToWorld().containsPoint(point)) {
            // the novice guide can only be switched up to level 5
            if (KaKa.playerData.level <= 5) {
               if (MainActivity.noviceTeach) {
                  MainActivity.noviceTeach = false;
                  this.activity.noviceToggle.setTexture(MainActivity.loadTexture("MainActivity/btn_close.png"));
                  // Turning the guide off stops the pulse and slides both guide sprites out;
                  // turning it on slides them in without delay and restarts the pulse.
                  MainActivity.stopRightActions();
                  MainActivity.hideLeftSprite(this.activity);
                  MainActivity.hideRightSprite(this.activity);
               } else {
                  MainActivity.noviceTeach = true;
                  this.activity.noviceToggle.setTexture(MainActivity.loadTexture("MainActivity/btn_open.png"));
                  MainActivity.showLeftSprite(this.activity, false);
                  MainActivity.showRightSprite(this.activity, false);
                  MainActivity.startRightPulse(this.activity);
               }

               // A new worker is made only when the guide is on and none exists or the current one
               // has stopped running.
               if (MainActivity.noviceTeach) {
                  if (MainActivity.overlayLayer == null) {
                     MainActivity.overlayLayer = new ScheduledWorkerThread();
                  } else if (!MainActivity.overlayLayer.running) {
                     MainActivity.overlayLayer = new ScheduledWorkerThread();
                  }
               }

               this.activity.getSharedPreferences("player_info", 0).edit().putBoolean("novice_teach", MainActivity.noviceTeach).commit();
            }

            // The tap counts as handled even when the level check left the guide unchanged.
            handled = true;
         } else if ((!MainActivity.noviceTeach || this.activity.startGameButton.getBoundingBoxRelativeToWorld().containsPoint(point))
               && !this.activity.taskButton.getBoundingBoxRelativeToWorld().containsPoint(point)
               && !this.activity.changeAccountButton.getBoundingBoxRelativeToWorld().containsPoint(point)
               && !this.activity.shopButton.getBoundingBoxRelativeToWorld().containsPoint(point)) {
            // while the novice guide runs only touches on the start button area get through
            if (MainActivity.avatarSprite.getBoundingBoxRelativeToWorld().containsPoint(point)) {
               MainActivity.pendingStatus = 26;
               MainActivity.taskTimer.schedule(new ActivityTickTask(this.activity), 0L);
            } else if (this.activity.userInfoBg.getBoundingBoxRelativeToWorld().containsPoint(point)) {
               // A panel tap swaps between the short and expanded images, refits the panel, keeps
               // its top 15 scaled units under the screen top and lays out its children. Example:
               // screen height 480, new panel height 200, unit scale: y = 480 - 100 - 15 = 365.
               if (!MainActivity.drawerOpen && this.activity.interactive) {
                  if (this.activity.userInfoExpanded) {
                     Sprite userInfoBg = this.activity.userInfoBg;
                     userInfoBg.setTexture(MainActivity.loadTexture("MainActivity/user_info_expand_bg.png"));
                     MainActivity.fitSpriteToTexture(userInfoBg);
                     userInfoBg.setPosition(userInfoBg.getPositionX(), MainActivity.screenSize.height - userInfoBg.getHeight() / 2.0F - KaKa.scaleHeight(15.0F));
                     this.layoutUserInfoPanel(this.activity.userInfoExpanded);
                  } else {
                     Sprite userInfoBg = this.activity.userInfoBg;
                     userInfoBg.setTexture(MainActivity.loadTexture("MainActivity/user_info_bg.png"));
                     MainActivity.fitSpriteToTexture(userInfoBg);
                     userInfoBg.setPosition(userInfoBg.getPositionX(), MainActivity.screenSize.height - userInfoBg.getHeight() / 2.0F - KaKa.scaleHeight(15.0F));
                     this.layoutUserInfoPanel(this.activity.userInfoExpanded);
                  }

                  MainActivity owner = this.activity;
                  boolean nowExpanded;
                  if (this.activity.userInfoExpanded) {
                     nowExpanded = false;
                  } else {
                     nowExpanded = true;
                  }

                  owner.userInfoExpanded = nowExpanded;
               }
            } else if (this.activity.newsSprite.getBoundingBoxRelativeToWorld().containsPoint(point)) {
               MainActivity.pendingStatus = 32;
               MainActivity.taskTimer.schedule(new ActivityTickTask(this.activity), 0L);
            } else if (this.activity.logoSprite != null) {
               // A logo tap gives status 29 only for accounts 8, 3, 41 and 42.
               if (KaKa.accountId == 8 || KaKa.accountId == 3 || KaKa.accountId == 41 || KaKa.accountId == 42) {
                  if (this.activity.logoSprite.getBoundingBoxRelativeToWorld().containsPoint(point)) {
                     MainActivity.pendingStatus = 29;
                     MainActivity.taskTimer.schedule(new ActivityTickTask(this.activity), 0L);
                  }
               }
            }
         }
      }

      return handled;
   }
}
}
