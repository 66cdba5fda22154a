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
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ease.EaseAction;
import com.wiyun.engine.actions.ease.EaseBounceIn;
import com.wiyun.engine.actions.ease.EaseElasticOut;
import com.wiyun.engine.actions.ease.EaseExponentialOut;
import com.wiyun.engine.actions.ease.EaseSineOut;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Director.IDirectorLifecycleListener;
import com.wiyun.engine.nodes.Label;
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
import com.wiyun.engine.types.WYPoint;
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
import util.HashUtil;
import weibo4android.Weibo;
import weibo4android.WeiboException;
import weibo4android.http.AccessToken;
import weibo4android.http.ImageItem;
import weibo4android.http.RequestToken;

public class MainActivity extends Activity implements
		IDirectorLifecycleListener {
	public static String shareTitle;
	public static String shareTag;
	public static String screenshotPath;
	public static Bitmap taskListBg;
	public static Bitmap taskProgressBg;
	public static Bitmap taskProgress;
	public static Bitmap taskDone;
	public static WYGLSurfaceView surfaceView;
	static Sprite backdropSprite;
	static ProgressTimer expProgress;
	static Label levelLabel;
	static Sprite togglePanel;
	public static Timer timer;
	static TaskItem[] taskInfos;
	static TaskListAdapter taskAdapter;
	static ListView taskListView;
	public static Scene mainScene;
	public static Scene gameScene;
	public static Label statusLabel;
	public static Sprite leftSprite;
	public static Sprite rightSprite;
	public static PopupWindow taskPopup;
	public static MainActivity instance;
	public static GameLayer gameLayer;
	public static Label copperLabel;
	public static Label goldLabel;
	public static ScheduledWorkerThread scheduledWorker;
	static WYSize winSize = null;
	public static int pendingState = 0;
	public static int taskState = 0;
	static boolean menuOpen = false;
	static WYPoint hidePosition = WYPoint.make(0, 0);
	static WYPoint showPosition = WYPoint.make(0, 0);
	static int taskCount = 0;
	public static boolean isScreenShot = false;
	static Random random = new Random();
	public static boolean bgmEnabled = true;
	public static int sceneState = 0;
	public static boolean noviceTeach = true;
	public static String pendingImagePath = "";
	public static boolean screenshotRequested = false;
	public static int shareType = 0;
	static int statusCode = 0;
	public static boolean soundOn = true;
	public static boolean mainVisible = true;
	public static String[] slotTitles = new String[4];
	public static String[] slotValues = new String[4];
	public static boolean requestSent = true;
	public static int layoutState = 0;
	public static Handler gameHandler = new GameMessageHandler();

	Sprite bannerSprite;
	Sprite avatarSprite;
	Sprite bottomSprite;
	Sprite hudSprite;
	Sprite gaugeSprite;
	Label tipLabel;
	Label nameLabel2;
	Label vipLabel2;
	Sprite dividerSprite;
	Label rankLabel;
	Label winLabel;
	Label loseLabel;
	Label drawLabel;
	Label timeLabel;
	Label scoreLabel;
	Button shopButton;
	Button bagButton;
	Button marketButton;
	Sprite boxSprite;
	Sprite plateSprite;
	Button sortButton;
	Button closeButton;
	Button helpButton;
	Label hintLabel;
	Sprite glowSprite;
	Label versionLabel;
	Sprite flashSprite;
	boolean pressed;
	Sprite notifySprite;
	Sprite tipSprite;
	Sprite toggleSprite;
	Sprite arrowSprite;
	ProgressTimer loadProgress;
	Sprite coinSprite;
	Sprite crownSprite;
	boolean dragging;
	ProgressTimer hpProgress2;
	Sprite cornerSprite;
	Sprite badgeSprite;
	boolean locked;
	Sprite tagSprite;
	Button buyButton;
	Button sellButton;
	Sprite maskSprite;
	Sprite lightSprite;
	Button confirmButton;
	Button cancelButton;
	Button rechargeButton;
	Button shopButton2;
	Sprite iconSprite;
	float offsetX;
	float offsetY;
	Animate pulseAnimate;
	Animation pulseAnimation;
	Button prevButton;
	Button nextButton;
	Label coinLabel2;
	Label expLabel2;
	Label winCountLabel2;
	Label loseCountLabel2;
	Label rankLabel2;
	Label levelLabel2;
	Bitmap propDialogBg;
	Bitmap propGridBg;
	Bitmap propCancelNormal;
	Bitmap propCancelPressed;
	private Bitmap mallBuyBg;
	private Bitmap useNormal;
	private Bitmap usePressed;
	private Bitmap mallCancelNormal;
	private Bitmap mallCancelPressed;
	EditText twitterInput;
	private OAuthClient qqClient;
	private OAuth qqOAuth;
	Dialog twitterDialog;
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
	private final int msgCode1 = 1;
	private final int msgCode2 = 2;
	private final int msgCode3 = 3;
	private final int msgCode4 = 4;
	private final int msgCode5 = 5;
	private final int msgCode6 = 6;
	private final int msgCode7 = 7;
	private final int msgCode8 = 8;
	private final int msgCode9 = 9;
	private final int msgCode10 = 10;
	private final int msgCode11 = 11;
	private final int msgCode13 = 13;
	private final int msgCode14 = 14;
	private final int msgCode15 = 15;
	private final int msgCode17 = 17;
	private final int msgCode18 = 18;
	private final int msgCode19 = 19;
	private final int msgCode20 = 20;
	private final int msgCode21 = 21;
	private final int msgCode22 = 22;
	private final int msgCode23 = 23;
	private final int msgCode24 = 24;
	private final int msgCode25 = 25;
	private final int msgCode26 = 26;
	private final int msgCode27 = 27;
	private final int msgCode28 = 28;
	private final int msgCode29 = 29;
	private final int msgCode30 = 30;
	private final int msgCode31 = 31;
	private final int msgCode32 = 32;
	private final int msgCode33 = 33;
	float sx = 0;
	float sy = 0;
	float ex = 0;
	float ey = 0;
	float dragOffset = 0;
	boolean leftAdded = true;
	boolean rightAdded = true;
	WYPoint startLeft = WYPoint.make(0, 0);
	WYPoint endLeft = WYPoint.make(0, 0);
	WYPoint startRight = WYPoint.make(0, 0);
	WYPoint endRight = WYPoint.make(0, 0);
	WYPoint touchStart = WYPoint.make(0, 0);
	WYPoint touchEnd = WYPoint.make(0, 0);
	WYPoint dragStart = WYPoint.make(0, 0);
	WYPoint dragEnd = WYPoint.make(0, 0);
	private boolean weiboReturn = false;
	private boolean qqReturn = false;
	int feelingIndex = 0;
	boolean dialogEnabled = true;
	Bitmap[] propBtnImages = new Bitmap[4];
	Bitmap[] propStatusImages = new Bitmap[4];
	public Handler mainHandler = new MainMessageHandler(this);

	/**
	 * The worker thread exists only while the tutorial is active.
	 */
	static void createWorker() {
		if (noviceTeach) {
			scheduledWorker = new ScheduledWorkerThread();
		}
	}

	static void sendPlayerInfoRequest() {
		PacketHeader packetHeader = new PacketHeader((short) 12, (byte) 1,
				(byte) 2, (short) 101, (short) 5);
		// Header fills bytes 0-7 and the serial number starts at offset 8. The buffer is only 12
		// bytes, so longToBytes must yield at most 4 bytes here or the copy overruns.
		byte[] b = new byte[12];
		System.arraycopy(packetHeader.toBytes(), 0, b, 0,
				packetHeader.toBytes().length);
		long userSN = KaKa.playerData.sn;
		System.arraycopy(PacketHeader.longToBytes(userSN), 0, b, 8,
				PacketHeader.longToBytes(userSN).length);
		KaKa.send(b);
	}

	static void sendRoomQuery() {
		PacketHeader packetHeader = new PacketHeader((short) 8, (byte) 1,
				(byte) 1, (short) 107, (short) 11);
		byte[] b = new byte[8];
		System.arraycopy(packetHeader.toBytes(), 0, b, 0,
				packetHeader.toBytes().length);
		KaKa.send(b);

		KaKa.showConnectDialog(KaKa.context, KaKa.rootView,
				"读取游戏房间中......");
	}

	/**
	 * The panel is snapped to the shown position first, so the 0.2 s slide always starts from
	 * there, even if an opening slide is still running.
	 */
	static void closeTogglePanel() {
		if (menuOpen) {
			menuOpen = false;
			togglePanel.setPosition(showPosition);
			IntervalAction action = (IntervalAction) EaseSineOut
					.make((IntervalAction) MoveTo.make(0.2f, showPosition.x,
							showPosition.y, hidePosition.x, hidePosition.y)
							.autoRelease()).autoRelease();

			togglePanel.runAction(action);
		}
	}

	static void postMessage3() {
		Message msg = new Message();
		msg.what = 3;
		gameHandler.sendMessage(msg);
	}

	/**
	 * Fifteen slots. Each count equals its index and even indexes are enabled. Slots 1 to 3 get
	 * fixed sample labels in place of their index.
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

	private static void postMessage9() {
		Message msg = new Message();
		msg.what = 9;
		gameHandler.sendMessage(msg);
	}

	/**
	 * Width is scaled by horizontalScale while barHeight uses densityScale, so the two dimensions
	 * do not scale by the same factor.
	 */
	public static float barWidth(ProgressTimer pt) {
		return (pt.getWidth() * KaKa.horizontalScale);
	}

	public static Texture2D loadPngTexture(String path) {
		Texture2D ret;
		// A width of 0 for the bundled asset sends the load to the copy under cacheDirPath +
		// "assets/". Otherwise the packaged path is used.
		if (KaKa.getImageWidth(path) == 0) {
			ret = (Texture2D) Texture2D
					.makeFilePNG(
							KaKa.cacheDirPath + "assets/" + path)
					.autoRelease();
		} else {
			ret = (Texture2D) Texture2D.makePNG(path).autoRelease();
		}

		return ret;
	}

	public static TransitionScene pickTransition(Scene newScene) {
		TransitionScene ret = null;
		// nextInt(17) yields 0..16 and every value has a case, so ret is never null. Adding a
		// transition means adding a case and raising the bound together.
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
			// The horizontal slides run 1.5 s, the others 1 s.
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
	 * Lines are joined without separators, so line breaks in the response are lost. The stream is
	 * closed in every case, and after a read error the text read so far is returned.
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

	public static void refreshUserInfo() {
		Log.e("onUpDateUserInfo", "onUpDateUserInfo");
		// The labels are only touched when expProgress exists, so they are expected to be created
		// together with it.
		if (expProgress != null) {
			float p = 0;
			if (KaKa.playerData.level >= 0
					&& KaKa.playerData.level <= 200) {
				// extraValues holds the cumulative experience at which each level starts. It needs
				// an entry at index level + 1, which means up to index 201 when level is 200.
				long delta = KaKa.extraValues[KaKa.playerData.level + 1]
						- KaKa.extraValues[KaKa.playerData.level];
				// Worked example: values of 100 and 300 for this level and the next, with
				// experience 150, give (150 - 100) / 200 = 0.25, shown as 25%. A level outside
				// 0..200 leaves the bar at 0.
				double pd = (double) (KaKa.playerData.experience - KaKa.extraValues[KaKa.playerData.level])
						/ delta;
				p = (float) (pd * 100);
			}

			expProgress.setPercentage(p);

			goldLabel.setText(String.valueOf(KaKa.playerData.gold));

			copperLabel.setText(String
					.valueOf(KaKa.playerData.copper));
			levelLabel.setText("LV:" + (int) KaKa.playerData.level);
		}

	}

	@SuppressWarnings("deprecation")
	public static void showExitDialog(Context mainActivity) {
		new AlertDialog.Builder(mainActivity)
				.setIcon(R.drawable.alert_dialog_icon).setTitle("你确定要退出游戏吗？")
				.setPositiveButton("确定", new GameResetClickListener())
				.setNeutralButton("截图", new ScreenshotSaveListener())
				.setNegativeButton("取消", new AcceptAgreementListener()).create()
				.show();
	}

	static void sendAccountSetup(EditText nameText, EditText passwordText) {
		// Layout of the 44 bytes: header 0-7, serial 8-11, name 12-27, password 28-43. Any change
		// to a field width has to move the offsets and the header's length field together.
		byte[] b = new byte[44];
		PacketHeader packetHeader = new PacketHeader((short) 44, (byte) 0,
				(byte) 0, (short) 126, (short) 13);
		System.arraycopy(packetHeader.toBytes(), 0, b, 0,
				packetHeader.toBytes().length);
		long userSN = KaKa.playerData.sn;
		System.arraycopy(PacketHeader.longToBytes(userSN), 0, b, 8,
				PacketHeader.longToBytes(userSN).length);
		byte[] nameBytes = null;
		try {
			nameBytes = nameText.getText().toString().getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		KaKa.accountName = nameText.getText().toString();
		// The name field is 16 bytes wide, so the GBK encoding of the name must fit in 16 bytes or
		// this copy throws. The input filter counts characters, not bytes.
		System.arraycopy(nameBytes, 0, b, 12, nameBytes.length);
		KaKa.accountPassword = passwordText.getText().toString();
		// The stored accountPassword is the truncated digest, not the typed text. Code that reads
		// it later sees the 15-character form.
		KaKa.accountPassword = HashUtil.digest(KaKa.accountPassword.getBytes());
		// Keeps characters 10 through 24 of the digest, 15 in all, which fits the 15 bytes left
		// after offset 28. The digest string must be at least 25 characters long.
		KaKa.accountPassword = KaKa.accountPassword.substring(10, 25);
		byte[] passwordBytes = KaKa.accountPassword.getBytes();
		System.arraycopy(passwordBytes, 0, b, 28, passwordBytes.length);
		KaKa.send(b);
	}

	static void showSwitchAccountDialog(MainActivity activity, Context context) {
		new AlertDialog.Builder(context)
				.setIcon(R.drawable.alert_dialog_icon).setTitle("你确定要更换账号吗？")
				.setPositiveButton("确定", new SwitchAccountConfirmListener(activity))
				.setNegativeButton("取消", new SwitchAccountCancelListener(activity))
				.create().show();
	}

	static void showMessageDialog(MainActivity activity, Context context,
			String title) {
		new AlertDialog.Builder(context)
				.setIcon(R.drawable.alert_dialog_icon).setTitle(title)
				.setPositiveButton("确定", new MessageConfirmListener(activity))
				.create().show();
	}

	/**
	 * The sprite's own size is mapped to screen size. fitSpriteToTexture uses the texture size
	 * instead.
	 */
	public static void fitSprite(Sprite sprite) {
		sprite.setAutoFit(true);
		sprite.setContentSize(
				KaKa.scaleWidth(sprite.getWidth()),
				KaKa.scaleHeight(sprite.getHeight()));
	}

	/**
	 * The request runs on the calling thread. The connect dialog is closed afterwards, whether the
	 * request succeeded or threw an IOException or IllegalStateException.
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
			Toast.makeText(KaKa.context, reason, Toast.LENGTH_SHORT).show();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		KaKa.closeConnectDialog();
	}

	/**
	 * Opening slides in over 0.5 s from hidePosition. Closing is delegated to closeTogglePanel,
	 * which slides out faster.
	 */
	static void toggleMenu(MainActivity activity) {
		if (menuOpen) {
			closeTogglePanel();
		} else {
			activity.toggleSprite.setTexture(noviceTeach ? loadPngTexture("MainActivity/btn_open.png")
					: loadPngTexture("MainActivity/btn_close.png"));
			menuOpen = true;
			togglePanel.setPosition(hidePosition);
			IntervalAction action = (IntervalAction) EaseSineOut
					.make((IntervalAction) MoveTo.make(0.5f, hidePosition.x,
							hidePosition.y, showPosition.x, showPosition.y)
							.autoRelease()).autoRelease();
			togglePanel.runAction(action);
		}
	}

	static void hideLeftSprite(MainActivity activity) {
		leftSprite.setPosition(activity.endLeft);
		IntervalAction action = (IntervalAction) MoveTo.make(0.1f,
				activity.endLeft.x, activity.endLeft.y, activity.startLeft.x,
				activity.startLeft.y).autoRelease();
		leftSprite.runAction(action);
	}

	static void hideRightSprite(MainActivity activity) {
		rightSprite.setPosition(activity.endRight);
		IntervalAction action = (IntervalAction) MoveTo.make(0.1f,
				activity.endRight.x, activity.endRight.y,
				activity.startRight.x, activity.startRight.y).autoRelease();
		rightSprite.runAction(action);
	}

	static void publishSinaWeibo(MainActivity activity) {
		int published = 0;
		String feeling = activity.twitterInput.getText().toString()
				.replaceAll("play2", KaKa.lastBattle.opponentName);
		WeiboSession.getInstance();
		Weibo weibo = WeiboSession.getWeibo();
		weibo.setToken(KaKa.sinaKey, KaKa.downloadUrl);
		try {
			String status = URLEncoder.encode(
					new StringBuilder("#卡卡西游战局赏析#")
							.append(activity.feelingIndex == 0 ? ""
									: "最近疯狂的爱上了中国首款多平台集换式卡牌休闲竞技网游，非常好玩！")
							.append(feeling)
							.append("\n关注@GameOfficial\n赢好礼，丰厚奖品拿到手软。")
							.toString(), "UTF-8");
			String path = pendingImagePath;
			BufferedInputStream stream = new BufferedInputStream(
					new FileInputStream(path));
			// The whole file is read in one call. If fewer bytes arrive than available() reported,
			// the IOException takes the failure path.
			int available = stream.available();
			byte[] data = new byte[available];
			if (available != stream.read(data)) {
				throw new IOException("读取文件不正确");
			}
			stream.close();
			weibo.uploadStatus(status, new ImageItem("pic", data));
			published = 1;
			// The pending image path is cleared only after a successful upload, so a failed share
			// can be retried with the same screenshot.
			pendingImagePath = "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (published != 0) {
			pendingState = 24;
			// State 24 marks success and 23 marks failure. The tick task runs at once on the timer
			// thread, not on the UI thread.
			timer.schedule(new ActivityTickTask(activity), 0L);
		} else {
			pendingState = 23;
			timer.schedule(new ActivityTickTask(activity), 0L);
		}
	}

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
			// As with the Sina upload, the image path is kept after a failure.
			pendingImagePath = "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (published != 0) {
			pendingState = 24;
			timer.schedule(new ActivityTickTask(activity), 0L);
		} else {
			pendingState = 23;
			timer.schedule(new ActivityTickTask(activity), 0L);
		}
	}

	/**
	 * Channel 41 is also logged out of the NdCommplatform session. The saved serial is reset to 0
	 * and KaKa restarts with mKaKaStates 1.
	 */
	static void changeAccount(MainActivity activity) {
		if (KaKa.channelId == 41) {
			NdCommplatform.getInstance().ndLogout(1, KaKa.context);
			Toast.makeText(KaKa.context, "注销成功，请重新登录...",
					Toast.LENGTH_SHORT).show();
		}
		KaKa.quickRegister = false;
		activity.getSharedPreferences("player_info", Context.MODE_PRIVATE)
				.edit().putBoolean("quickregister", KaKa.quickRegister)
				.putBoolean("logo", true).putLong("player_sn", 0L).commit();
		Intent intent = new Intent();
		intent.setClass(KaKa.context, KaKa.class);
		Bundle bundle = new Bundle();
		bundle.putInt("mKaKaStates", 1);
		intent.putExtras(bundle);
		KaKa.activity.startActivity(intent);
		KaKa.activity.overridePendingTransition(R.anim.zoom_enter,
				R.anim.zoom_exit);
		KaKa.activity.finish();
	}

	static void clearTwitterDialog(MainActivity activity) {
		activity.twitterDialog = null;
	}

	public static float barHeight(ProgressTimer pt) {
		return (pt.getHeight() * KaKa.densityScale);
	}

	public static Texture2D loadJpgTexture(String path) {
		Texture2D ret = null;
		if (KaKa.getImageWidth(path) == 0) {
			ret = (Texture2D) Texture2D
					.makeFileJPG(
							KaKa.cacheDirPath + "assets/" + path)
					.autoRelease();
		} else {
			ret = (Texture2D) Texture2D.makeJPG(path).autoRelease();
		}
		return ret;
	}

	static void requestEnter() {
		switch (KaKa.enterType) {
		case 1: {
			PacketHeader packetHeader = new PacketHeader((short) 8,
					(byte) 1, (byte) 1, (short) 107, (short) 11);
			byte[] b = new byte[8];
			System.arraycopy(packetHeader.toBytes(), 0, b, 0,
					packetHeader.toBytes().length);
			KaKa.send(b);
			KaKa.showConnectDialog(KaKa.context, KaKa.rootView,
					"读取游戏房间中......");
			break;
		}
		case 2: {
			PacketHeader packetHeader = new PacketHeader((short) 14,
					(byte) 1, (byte) 2, (short) 103, (short) 1);
			// Layout of the 14 bytes: header 0-7, player serial 8-11, room id 12-13. shortToBytes
			// must return 2 bytes to fill the last slot exactly.
			byte[] b = new byte[14];
			System.arraycopy(packetHeader.toBytes(), 0, b, 0,
					packetHeader.toBytes().length);
			System.arraycopy(PacketHeader.longToBytes(KaKa.playerData.sn),
					0, b, 8,
					PacketHeader.longToBytes(KaKa.playerData.sn).length);
			System.arraycopy(PacketHeader.shortToBytes(KaKa.roomId), 0, b,
					12, PacketHeader.shortToBytes(KaKa.roomId).length);
			KaKa.send(b);
			KaKa.showConnectDialog(KaKa.context, KaKa.rootView, "读取中......");
			break;
		}
		default:
			break;
		}
	}

	static void saveUserImage(int imageIndex) {
		PacketHeader packetHeader = new PacketHeader((short) 13, (byte) 1,
				(byte) 2, (short) 126, (short) 10);
		// Only one byte remains after offset 12 in this 13-byte buffer, so intToBytes must return
		// a single byte here. requestCardMarket relies on the same size at offset 8 of a 9-byte
		// buffer.
		byte[] b = new byte[13];
		System.arraycopy(packetHeader.toBytes(), 0, b, 0,
				packetHeader.toBytes().length);
		long userSN = KaKa.playerData.sn;
		System.arraycopy(PacketHeader.longToBytes(userSN), 0, b, 8,
				PacketHeader.longToBytes(userSN).length);
		System.arraycopy(PacketHeader.intToBytes(imageIndex), 0, b, 12,
				PacketHeader.intToBytes(imageIndex).length);
		KaKa.send(b);
		KaKa.showConnectDialog(KaKa.context, KaKa.rootView, "保存用户图像......");
	}

	static void showTaskList(Context context) {
		View view = ((LayoutInflater) context
				.getSystemService("layout_inflater")).inflate(
				R.layout.task_list_dialog, null, false);
		taskListView = (ListView) view.findViewById(R.id.task_list);
		// taskCount and taskInfos are always set together. onDestroy relies on this: taskCount
		// stays 0 until the first call, so its loop never touches a null array.
		taskCount = 0;
		taskCount = KaKa.taskTotal;
		taskInfos = new TaskItem[taskCount];
		for (int i = 0; i < taskCount; i++) {
			taskInfos[i] = new TaskItem();
			taskInfos[i].icon = KaKa.reloadBitmap(taskInfos[i].icon,
					String.format("Task/task_icon_%d.png",
							Short.valueOf(KaKa.tasks[i].iconId)));
			// Falls back to the generic icon when no icon exists for this task's iconId.
			if (taskInfos[i].icon == null) {
				taskInfos[i].icon = KaKa.reloadBitmap(taskInfos[i].icon,
						"Task/task_icon.png");
			}
			taskInfos[i].title = KaKa.tasks[i].title;
			taskInfos[i].description = KaKa.tasks[i].description;
			// Progress is cast to float first, so this is a float division. Example: 7 of 5 gives
			// 1.4, clamped to 1.0 while the text still reads "7/5". A zero target with nonzero
			// progress gives Infinity, which the clamp also turns into 1.
			float ratio = (float) KaKa.tasks[i].progress / KaKa.tasks[i].target;
			if (ratio > 1.0f) {
				ratio = 1.0f;
			}
			taskInfos[i].progress = ratio;
			taskInfos[i].progressText = new StringBuilder(
					String.valueOf(KaKa.tasks[i].progress)).append("/")
					.append(KaKa.tasks[i].target).toString();
			taskInfos[i].rewardText = "(奖励积分" + KaKa.tasks[i].reward + ")";
			taskInfos[i].finished = KaKa.tasks[i].finished;
		}
		taskAdapter = new TaskListAdapter(KaKa.context);
		taskListView.setAdapter(taskAdapter);
		view.setFocusableInTouchMode(true);
		taskPopup = new PopupWindow(view, KaKa.scaleWidth(498f),
				KaKa.scaleHeight(363f), false);
		taskPopup.showAtLocation(surfaceView, 0, KaKa.scaleWidth(45f),
				KaKa.scaleHeight(21f));
		// An animation style set while the popup is already showing only applies after an update()
		// call, which the next line makes.
		taskPopup.setAnimationStyle(R.style.TaskList_Animation);
		taskPopup.update();
	}

	static void showChooseRoomDialog(MainActivity activity, Context context) {
		new AlertDialog.Builder(context)
				.setIcon(R.drawable.alert_dialog_icon)
				.setTitle("请先选择房间进行登录.")
				.setPositiveButton("选择房间", new ChooseRoomListener(activity))
				.setNegativeButton("关闭", new ChooseRoomCloseListener(activity))
				.create().show();
	}

	/**
	 * With delayed set, the move lasts 1 s and state 19 fires after 1000 ms, when the move ends.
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
			pendingState = 19;
			timer.schedule(new ActivityTickTask(activity), 1000L);
		}
	}

	public static void fitSpriteToTexture(Sprite sprite) {
		Texture2D texture = sprite.getTexture();
		sprite.setContentSize(
				KaKa.scaleWidth(texture.getWidth()),
				KaKa.scaleHeight(texture.getHeight()));
	}

	/**
	 * Same lookup as loadPngTexture but without autoRelease, so the caller owns the returned
	 * texture.
	 */
	public static Texture2D loadPngTextureRaw(String path) {
		Texture2D ret;
		if (KaKa.getImageWidth(path) == 0) {
			ret = Texture2D.makeFilePNG(KaKa.cacheDirPath
					+ "assets/" + path);
		} else {
			ret = Texture2D.makePNG(path);
		}
		return ret;
	}

	/**
	 * The task popup is dismissed first so it does not stay over the game scene. A running
	 * GameOver screen is stopped and released before it is replaced.
	 */
	static void startGame() {
		if (taskPopup != null) {
			taskPopup.dismiss();
		}
		if (sceneState == 2 && GameOver.instance != null) {
			GameOver.instance.stop();
			GameOver.instance.release();
		}
		createWorker();
		KaKa.isOnline = true;
		bgmEnabled = false;
		Scene scene = Scene.make();
		gameLayer = new GameLayer();
		scene.addChild(gameLayer);
		Director.getInstance().replaceScene(pickTransition(scene));
		// Marked for auto release after replaceScene, so the director's reference is what keeps
		// the scene alive.
		scene.autoRelease(true);
		closeTogglePanel();
		KaKa.inGame = true;
		new GameEntryTask();
	}

	/**
	 * With delayed set, the move lasts 1 s but state 20 fires after 700 ms, before it finishes.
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
			pendingState = 20;
			timer.schedule(new ActivityTickTask(activity), 700L);
		}
	}

	public static Sprite createSprite(String path) {
		Texture2D texture = loadPngTexture(path);
		Sprite ret = (Sprite) Sprite.make(texture).autoRelease();
		fitSprite(ret);
		return ret;
	}

	static void requestTaskData() {
		PacketHeader packetHeader = new PacketHeader((short) 13, (byte) 1,
				(byte) 2, (short) 210, (short) 10);
		byte[] b = new byte[13];
		System.arraycopy(packetHeader.toBytes(), 0, b, 0,
				packetHeader.toBytes().length);
		long userSN = KaKa.playerData.sn;
		System.arraycopy(PacketHeader.longToBytes(userSN), 0, b, 8,
				PacketHeader.longToBytes(userSN).length);
		KaKa.taskPage = 0;
		System.arraycopy(PacketHeader.intToBytes(0), 0, b, 12,
				PacketHeader.intToBytes(KaKa.taskPage).length);
		KaKa.send(b);
		KaKa.showConnectDialog(KaKa.context, KaKa.rootView, "读取任务数据......");
	}

	static void showToast(String text) {
		Toast.makeText(KaKa.context, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Returns the out_reason attribute of the last message element. It returns null when there is
	 * none or when parsing fails; the other attributes are only logged.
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
	 * from pickTransition.
	 */
	static void backToMain() {
		gameLayer.exitGame();
		if (mainScene != null) {
			if (KaKa.gameSound && !KaKa.bgmPlayer.isPlaying()) {
				KaKa.bgmPlayer.start();
			}
			// Outside the tutorial the two side sprites are hidden before the main scene comes
			// back.
			if (!noviceTeach && leftSprite != null) {
				leftSprite.setVisible(false);
				rightSprite.setVisible(false);
			}
			Director.getInstance().replaceScene(pickTransition(mainScene));
			mainVisible = false;
			pendingState = 14;
			timer.schedule(new MainTickTask(), 1000L);
		}
	}

	/**
	 * Switches the texture pixel format for textures created after this call, using the same two
	 * values as onCreate.
	 */
	static void setPixelFormat(MainActivity activity, boolean fullColor) {
		if (fullColor) {
			activity.textureManager.setTexturePixelFormat(0);
		} else {
			activity.textureManager.setTexturePixelFormat(2);
		}
	}

	static void requestAddFriend() {
		KaKa.friendRequestState = 0;
		PacketHeader packetHeader = new PacketHeader((short) 16, (byte) 1,
				(byte) 2, (short) 211, (short) 20);
		// The two 4-byte serials sit back to back at offsets 8 and 12, filling the 16-byte buffer.
		// The opponent comes from the last battle, so lastBattle must be set before this runs.
		byte[] b = new byte[16];
		System.arraycopy(packetHeader.toBytes(), 0, b, 0,
				packetHeader.toBytes().length);
		long userSN = KaKa.playerData.sn;
		System.arraycopy(PacketHeader.longToBytes(userSN), 0, b, 8,
				PacketHeader.longToBytes(userSN).length);
		long friendSN = KaKa.lastBattle.opponent.sn;
		System.arraycopy(PacketHeader.longToBytes(friendSN), 0, b, 12,
				PacketHeader.longToBytes(friendSN).length);
		KaKa.send(b);
		KaKa.showConnectDialog(KaKa.context, KaKa.rootView, "添加好友中......");
	}

	/**
	 * requestSent is cleared after the first send, so later calls do nothing until something sets
	 * it again.
	 */
	static void sendInitialRequest() {
		if (requestSent) {
			PacketHeader packetHeader = new PacketHeader((short) 8,
					(byte) 1, (byte) 2, (short) 211, (short) 18);
			byte[] b = new byte[8];
			System.arraycopy(packetHeader.toBytes(), 0, b, 0,
					packetHeader.toBytes().length);
			KaKa.send(b);
			requestSent = false;
		}
	}

	/**
	 * layoutState 0 asks the server for cards, and 4 switches to CardShop and finishes this
	 * activity. Any other value does nothing.
	 */
	static void openCardList() {
		if (layoutState == 0) {
			PacketHeader packetHeader = new PacketHeader((short) 12,
					(byte) 1, (byte) 1, (short) 201, (short) 18);
			byte[] b = new byte[12];
			System.arraycopy(packetHeader.toBytes(), 0, b, 0,
					packetHeader.toBytes().length);
			long userSN = KaKa.playerData.sn;
			System.arraycopy(PacketHeader.longToBytes(userSN), 0, b, 8,
					PacketHeader.longToBytes(userSN).length);
			KaKa.send(b);
			KaKa.showConnectDialog(KaKa.context, KaKa.rootView, "读取卡牌中......");
		} else if (layoutState == 4) {
			Intent intent = new Intent();
			intent.setClass(KaKa.context, CardShop.class);
			Bundle bundle = new Bundle();
			bundle.putInt("mLayoutStates", layoutState);
			intent.putExtras(bundle);
			KaKa.activity.startActivity(intent);
			KaKa.activity.overridePendingTransition(R.anim.zoom_enter,
					R.anim.zoom_exit);
			KaKa.activity.finish();
		}
	}

	static void enterNdPlatform() {
		NdCommplatform.getInstance().ndEnterPlatform(0, KaKa.context);
	}

	static void requestCardMarket() {
		PacketHeader packetHeader = new PacketHeader((short) 9, (byte) 1,
				(byte) 1, (short) 203, (short) 10);
		byte[] b = new byte[9];
		System.arraycopy(packetHeader.toBytes(), 0, b, 0,
				packetHeader.toBytes().length);
		System.arraycopy(PacketHeader.intToBytes(KaKa.marketPage), 0, b, 8,
				PacketHeader.intToBytes(KaKa.marketPage).length);
		KaKa.send(b);
		KaKa.showConnectDialog(KaKa.context, KaKa.rootView,
				"读取卡牌市场数据中......");
	}

	static void requestPrivateMessages() {
		KaKa.messageRequested = true;
		KaKa.messageTab = 2;
		PacketHeader packetHeader = new PacketHeader((short) 13, (byte) 1,
				(byte) 2, (short) 211, (short) 3);
		byte[] b = new byte[13];
		System.arraycopy(packetHeader.toBytes(), 0, b, 0,
				packetHeader.toBytes().length);
		long userSN = KaKa.playerData.sn;
		System.arraycopy(PacketHeader.longToBytes(userSN), 0, b, 8,
				PacketHeader.longToBytes(userSN).length);
		System.arraycopy(PacketHeader.intToBytes(0), 0, b, 12,
				PacketHeader.intToBytes(0).length);
		KaKa.send(b);
		KaKa.showConnectDialog(KaKa.context, KaKa.rootView,
				"读取私有信息数据中 ......");
	}

	static void startRightPulse(MainActivity activity) {
		rightSprite.runAction((Action) RepeatForever.make(
				activity.pulseAnimate).autoRelease());
	}

	static void checkAccountSetup(MainActivity activity) {
		// Quick-registered players above level 5 must first set a real account name and password.
		// Everyone else goes straight to the room query.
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
			layout.addView(nameText);
			layout.addView(passwordText);
			new AlertDialog.Builder(activity)
					.setTitle("为了你的账户安全，请设置新的帐户名和密码！")
					.setView(layout)
					.setPositiveButton("确定",
							new AccountSetupConfirmListener(activity, nameText, passwordText))
					.setNegativeButton("取消", new AccountSetupCancelListener(activity))
					.create().show();
		} else {
			sendRoomQuery();
		}
	}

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
						new CardRechargeConfirmListener(activity, cardText, passwordText))
				.setNegativeButton("取消", new CardRechargeCancelListener(activity))
				.create().show();
	}

	/**
	 * A null-listener exception from the SDK is only logged, and the user center does not open.
	 */
	static void enterUcUserCenter(MainActivity activity) {
		try {
			ExInfo info = new ExInfo();
			info.setCpServiceContact("客服电话：000-00000000");
			UCGameSDK.defaultSDK().enterUserCenter(
					activity.getApplicationContext(),
					new UserCenterCallback(activity), info);
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns without doing anything while the dialog is already showing, so repeated taps do not
	 * stack dialogs.
	 */
	static void showTwitterDialog(MainActivity activity) {
		if (activity.twitterDialog == null
				|| !activity.twitterDialog.isShowing()) {
			View view = ((LayoutInflater) KaKa.context
					.getSystemService("layout_inflater")).inflate(
					R.layout.twitter_dialog, null);
			Bitmap bitmap = Bitmap.createScaledBitmap(
					activity.twitterDialogBg,
					KaKa.widthOf(activity.twitterDialogBg),
					KaKa.heightOf(activity.twitterDialogBg), false);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					bitmap.getWidth(), bitmap.getHeight());
			view.setBackgroundDrawable(KaKa.toDrawable(bitmap));
			activity.twitterDialog = new Dialog(KaKa.context, R.style.my_dialog);
			activity.twitterDialog.getWindow().setBackgroundDrawable(
					KaKa.toDrawable(bitmap));
			activity.twitterDialog.setContentView(view, params);
			activity.twitterDialog.show();
			activity.twitterInput = (EditText) view
					.findViewById(R.id.fight_feel);
			KaKa.setLinearLayout(activity.twitterInput,
					KaKa.widthOf(activity.editBg),
					KaKa.heightOf(activity.editBg), KaKa.scaleWidth(56.75f),
					KaKa.scaleHeight(23f), 0, 0);
			activity.twitterInput.setBackgroundDrawable(KaKa
					.toDrawable(activity.editBg));
			activity.twitterInput.setPadding(KaKa.scaleWidth(16f),
					KaKa.scaleHeight(1f), 0, 0);
			Spinner spinner = (Spinner) view.findViewById(R.id.twitter_choose);
			// The spinner is 13 px taller than its background image.
			KaKa.setLinearLayout(spinner, KaKa.widthOf(activity.spinnerNormal),
					KaKa.heightOf(activity.spinnerNormal) + 13,
					KaKa.scaleWidth(56.75f), KaKa.scaleHeight(11.75f), 0, 0);
			spinner.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(
					activity.spinnerNormal, activity.spinnerPressed));
			spinner.setPrompt(" 请选择感想： ");
			ArrayAdapter<CharSequence> adapter = ArrayAdapter
					.createFromResource(activity, R.array.twitter,
							android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			spinner.setOnItemSelectedListener(new FeelingSelectedListener(
					activity, adapter));
			KaKa.setLinearLayout(
					(LinearLayout) view.findViewById(R.id.layout_btn), -2, -2,
					0, KaKa.scaleHeight(23f), 0, 0);
			android.widget.Button publishButton = (android.widget.Button) view
					.findViewById(R.id.btn_dialog_publish);
			KaKa.setLinearLayout(publishButton,
					KaKa.widthOf(activity.publishNormal),
					KaKa.heightOf(activity.publishNormal), KaKa.scaleDp(30f),
					0, 0, 0);
			publishButton.setBackgroundDrawable(ButtonDrawables
					.makeButtonDrawable(activity.publishNormal,
							activity.publishPressed));
			android.widget.Button cancelButton = (android.widget.Button) view
					.findViewById(R.id.btn_dialog_cancel);
			KaKa.setLinearLayout(cancelButton,
					KaKa.widthOf(activity.cancelNormal),
					KaKa.heightOf(activity.cancelNormal), KaKa.scaleDp(20f),
					0, 0, 0);
			cancelButton.setBackgroundDrawable(ButtonDrawables
					.makeButtonDrawable(activity.cancelNormal,
							activity.cancelPressed));
			publishButton.setOnClickListener(new PublishClickListener(activity));
			cancelButton.setOnClickListener(new TwitterCancelListener(activity));
		}
	}

	/**
	 * Same guard as showTwitterDialog: a visible dialog is left alone.
	 */
	static void showUserImageDialog(MainActivity activity) {
		if (activity.userImageDialog == null
				|| !activity.userImageDialog.isShowing()) {
			View view = ((LayoutInflater) KaKa.context
					.getSystemService("layout_inflater")).inflate(
					R.layout.choose_user_image_dialog, null);
			Bitmap bitmap = Bitmap.createScaledBitmap(activity.userImageBg,
					KaKa.widthOf(activity.userImageBg),
					KaKa.heightOf(activity.userImageBg), false);
			view.setLayoutParams(new LinearLayout.LayoutParams(bitmap
					.getWidth(), bitmap.getHeight()));
			view.setBackgroundDrawable(KaKa.toDrawable(bitmap));
			activity.userImageDialog = new Dialog(KaKa.context,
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
			gridView.setAdapter(new UserImageAdapter(activity));
			gridView.setOnItemClickListener(new UserImageClickListener(activity));
			android.widget.Button cancelButton = (android.widget.Button) view
					.findViewById(R.id.btn_dialog_cancel);
			KaKa.setLinearLayout(cancelButton,
					KaKa.widthOf(activity.userCancelNormal),
					KaKa.heightOf(activity.userCancelNormal),
					KaKa.scaleWidth(225.5f), 0, 0, KaKa.scaleHeight(10f));
			cancelButton.setBackgroundDrawable(ButtonDrawables
					.makeButtonDrawable(activity.userCancelNormal,
							activity.userCancelPressed));
			cancelButton.setOnClickListener(new UserImageCancelListener(activity));
		}
	}

	/**
	 * Unlike the two dialogs above, there is no guard here, and every call opens a new dialog.
	 */
	static void showPropDialog(MainActivity activity) {
		View view = ((LayoutInflater) KaKa.context
				.getSystemService("layout_inflater")).inflate(
				R.layout.prop_dialog, null);
		Bitmap bitmap = Bitmap.createScaledBitmap(activity.propDialogBg,
				KaKa.widthOf(activity.propDialogBg),
				KaKa.heightOf(activity.propDialogBg), false);
		view.setLayoutParams(new LinearLayout.LayoutParams(bitmap.getWidth(),
				bitmap.getHeight()));
		view.setBackgroundDrawable(KaKa.toDrawable(bitmap));
		Dialog dialog = new Dialog(KaKa.context, R.style.my_dialog);
		dialog.getWindow().setBackgroundDrawable(KaKa.toDrawable(bitmap));
		dialog.setContentView(view);
		dialog.show();
		android.widget.Button propButton = (android.widget.Button) view
				.findViewById(R.id.btn_dialog_prop);
		KaKa.setLinearLayout(propButton,
				KaKa.widthOf(activity.propBtnImages[0]),
				KaKa.heightOf(activity.propBtnImages[0]),
				KaKa.scaleWidth(30f), KaKa.scaleHeight(15f), 0, 0);
		// Index 0 is the normal image and index 1 the pressed image. The status button uses the
		// same order.
		propButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(
				activity.propBtnImages[0], activity.propBtnImages[1]));
		propButton.setOnClickListener(new PropTabListener(activity));
		android.widget.Button statusButton = (android.widget.Button) view
				.findViewById(R.id.btn_dialog_status);
		KaKa.setLinearLayout(statusButton,
				KaKa.widthOf(activity.propStatusImages[0]),
				KaKa.heightOf(activity.propStatusImages[0]), 0,
				KaKa.scaleHeight(15f), 0, 0);
		statusButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(
				activity.propStatusImages[0], activity.propStatusImages[1]));
		statusButton.setOnClickListener(new StatusTabListener(activity));
		android.widget.Button cancelButton = (android.widget.Button) view
				.findViewById(R.id.btn_dialog_cancel);
		KaKa.setLinearLayout(cancelButton,
				KaKa.widthOf(activity.propCancelNormal),
				KaKa.heightOf(activity.propCancelNormal),
				KaKa.scaleWidth(180f), KaKa.scaleHeight(10f), 0, 0);
		cancelButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(
				activity.propCancelNormal, activity.propCancelPressed));
		cancelButton.setOnClickListener(new PropDialogCloseListener(activity,
				dialog));
		GridView gridView = (GridView) view.findViewById(R.id.prop_gridview);
		KaKa.setLinearLayout(gridView, KaKa.scaleWidth(560f),
				KaKa.scaleHeight(280f), KaKa.scaleWidth(13f),
				KaKa.scaleHeight(10f), 0, KaKa.scaleHeight(40f));
		gridView.setColumnWidth(KaKa.widthOf(activity.propGridBg));
		gridView.setVerticalSpacing(KaKa.scaleHeight(15f));
		gridView.setHorizontalSpacing(KaKa.scaleWidth(15f));
		gridView.setAdapter(new PropAdapter(activity, activity));
		gridView.setOnItemClickListener(new PropItemClickListener(activity));
	}

	static void stopRightActions() {
		rightSprite.stopAllActions();
	}

	public final void showMallBuyDialog(View v) {
		LayoutInflater li = (LayoutInflater) KaKa.context
				.getSystemService("layout_inflater");
		View propsLayout = li.inflate(
				R.layout.mall_goods_whether_buy_dialog, null, false);
		propsLayout.setBackgroundDrawable(KaKa
				.toDrawable(mallBuyBg));

		mallBuyPopup = new PopupWindow(
				propsLayout,
				KaKa.widthOf(mallBuyBg),
				KaKa.heightOf(mallBuyBg), false);

		ImageView productImage = (ImageView) propsLayout
				.findViewById(R.id.mall_goods_whether_buy_dialog_goods_sn);
		// Uses the first prop slot's icon, so initPropItems must have run first; onCreate
		// guarantees this.
		KaKa.setLinearLayout(
				productImage,
				KaKa.widthOf(propItems[0].icon),
				KaKa.heightOf(propItems[0].icon),
				KaKa.scaleDp(10f),
				KaKa.scaleDpVertical(6.7f), 0, 0);
		productImage.setBackgroundDrawable(KaKa.toDrawable(propItems[0].icon));

		TextView productInfo = (TextView) propsLayout
				.findViewById(R.id.mall_goods_whether_buy_dialog_goods_info);
		KaKa.setLinearLayout(productInfo,
				KaKa.scaleDp(125.3f), -2,
				KaKa.scaleDp(10f), KaKa.scaleDpVertical(6.7f), 0, 0);
		KaKa.setScaledTextSize(productInfo, 16);
		productInfo.setText("哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈");
		productInfo.setMovementMethod(ScrollingMovementMethod
				.getInstance());

		LinearLayout layout_btn = (LinearLayout) propsLayout
				.findViewById(R.id.layout_btn);
		KaKa.setLinearLayout(layout_btn, -2, -2, 0,
				KaKa.scaleDpVertical(3.3f), 0, 0);

		android.widget.Button ok_button = (android.widget.Button) propsLayout
				.findViewById(R.id.btn_dialog_ok);
		KaKa.setLinearLayout(ok_button,
				KaKa.widthOf(useNormal),
				KaKa.heightOf(useNormal),
				KaKa.scaleDp(46.7f), 0, 0, 0);
		ok_button.setBackgroundDrawable(ButtonDrawables
				.makeButtonDrawable(useNormal, usePressed));
		ok_button.setOnClickListener(new MallBuyOkListener(this));

		android.widget.Button cancel_button = (android.widget.Button) propsLayout
				.findViewById(R.id.btn_dialog_cancel);
		KaKa.setLinearLayout(cancel_button,
				KaKa.widthOf(mallCancelNormal),
				KaKa.heightOf(mallCancelNormal),
				KaKa.scaleDp(10f), 0, 0, 0);
		cancel_button.setBackgroundDrawable(ButtonDrawables
				.makeButtonDrawable(mallCancelNormal,
						mallCancelPressed));
		cancel_button.setOnClickListener(new MallBuyCancelListener(this));

		mallBuyPopup.setOutsideTouchable(true);
		propsLayout.setOnTouchListener(new MallBuyTouchListener(this));
		// The negative vertical offset places the popup above the anchor view rather than below
		// it.
		mallBuyPopup.showAsDropDown(v,
				KaKa.scaleWidth(95f),
				KaKa.scaleHeight(-140f));
		// As with the task popup, the style set after showAsDropDown needs the following update()
		// to take effect.
		mallBuyPopup.setAnimationStyle(R.style.ConnectBC_Animation);
		mallBuyPopup.update();
	}

	public final void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(Intent.createChooser(intent, null));
	}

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
		// authState 0 means the Sina authorisation page redirected back. The verifier in the
		// intent URI is traded for an access token, which is persisted under sina_key and
		// sina_secret.
		if (KaKa.authState == 0) {
			// Reset before the exchange, so a failed exchange is not retried on the next creation.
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
			KaKa.authState = -1;
			// An ordinary launch while not marked foreground is sent to the KaKa loading screen.
			// This activity then finishes without building any scene.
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
		// A stored QQ token is loaded into the shared OAuth object, so later publishing does not
		// have to authorise again.
		if (!(KaKa.messageText == "")) {
			qqOAuth = KaKa.oauth;
			qqOAuth.setOauth_token(KaKa.messageText);
			qqOAuth.setOauth_token_secret(KaKa.hintText);
		}
		surfaceView = new WYGLSurfaceView(this);
		setContentView(surfaceView);

		Director.getInstance().setAllowBackgroundRunning(true);
		Director.setDefaultInDensity(KaKa.displayMetrics.density);
		setVolumeControlStream(android.media.AudioManager.STREAM_MUSIC);
		AudioManager.setEffectVolume(KaKa.effectProgress);
		AudioManager.setBackgroundVolume(KaKa.soundProgress);
		textureManager = TextureManager.getInstance();
		// The same choice of format 0 or 2 that setPixelFormat makes, applied here from
		// renderEnabled.
		if (KaKa.renderEnabled == true) {
			textureManager.setTexturePixelFormat(0);
		} else {
			textureManager.setTexturePixelFormat(2);
		}

		// These globals must be set before the first packet or dialog below, since KaKa.send and
		// showConnectDialog use them.
		KaKa.context = this;
		KaKa.rootView = surfaceView;
		KaKa.activity = this;
		instance = this;
		KaKa.mainActive = true;
		KaKa.inGame = false;
		timer = new Timer();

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
		for (int i = 0; i < 4; i++) {
			propBtnImages[i] = KaKa.reloadBitmap(propBtnImages[i],
					String.format("MainActivity/btn_prop_%d.png",
							new Object[] { i }));
			propStatusImages[i] = KaKa.reloadBitmap(
					propStatusImages[i],
					String.format("MainActivity/btn_status_%d.png",
							new Object[] { i }));
		}
		// Runs after the bitmaps above are loaded and before any dialog that reads propItems.
		initPropItems();
		Director.getInstance().addLifecycleListener(this);
		KaKa.counter = 1;
		noviceTeach = getSharedPreferences("player_info",
				Context.MODE_PRIVATE).getBoolean("novice_teach", true);
		// Players above level 5 never see the tutorial. The flag is written back so the next start
		// keeps it off.
		if (KaKa.playerData.level > 5) {
			noviceTeach = false;
			getSharedPreferences("player_info", Context.MODE_PRIVATE).edit()
					.putBoolean("novice_teach", noviceTeach).commit();
		}
		mainVisible = true;
		mainScene = Scene.make();
		MianLayer mainMenuLayer = new MianLayer(this);
		mainScene.addChild(mainMenuLayer);
		// Returning from an OAuth page resumes on the GameOver scene, where sharing started,
		// instead of the main menu.
		if (flag) {
			Scene s = Scene.make();
			s.addChild(new GameOver());
			Director.getInstance().runWithScene(s);
			s.autoRelease(true);
		} else if (KaKa.enterMode == 0) {
			sendPlayerInfoRequest();
			Director.getInstance().runWithScene(mainScene);
		} else if (KaKa.enterMode == 1) {
			// enterMode is reset before the scene starts, so a later re-creation does not jump
			// straight into a game or result screen again.
			KaKa.enterMode = 0;
			createWorker();
			KaKa.isOnline = true;
			bgmEnabled = false;
			gameScene = Scene.make();
			gameLayer = new GameLayer();
			gameScene.addChild(gameLayer);
			Director.getInstance().runWithScene(gameScene);
			gameScene.autoRelease(true);
			closeTogglePanel();
			KaKa.inGame = true;
		} else if (KaKa.enterMode == 2) {
			KaKa.enterMode = 0;
			bgmEnabled = false;
			Scene s = Scene.make();
			s.addChild(new GameOver());
			Director.getInstance().runWithScene(s);
			s.autoRelease(true);
			closeTogglePanel();
		}
	}

	@Override
	public void onDestroy() {
		// Set to true while being destroyed, so an activity created next does not redirect to the
		// loading screen in onCreate.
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
			if (taskInfos[i] != null)
				KaKa.recycleBitmap(taskInfos[i].icon);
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

		// The director is ended only after every bitmap above has been recycled.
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

	@Override
	public void onDirectorScreenCaptured(String filePath) {
		// The cached texture for the screenshot path is dropped before anything else. This happens
		// even when no share was requested.
		TextureManager.getInstance().removeTexture(screenshotPath);
		if (screenshotRequested) {
			screenshotRequested = false;
			// A capture whose path is already pending is ignored, so the same screenshot is not
			// queued for upload twice.
			if (pendingImagePath.equals(screenshotPath))
				return;
			pendingImagePath = screenshotPath;
			if (shareType == 0) {
				if (KaKa.sinaKey == "") {
					// authState tells the next onCreate which OAuth flow the browser is returning
					// from: 0 for the Sina flow here, 1 for the QQ flow below.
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
					// Already authorised: publishing goes through the tick task with state 22
					// instead of the browser.
					postMessage9();
					pendingState = 22;
					timer.schedule(new ActivityTickTask(this), 0);
				}
			} else if (shareType == 1) {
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
					pendingState = 22;
					timer.schedule(new ActivityTickTask(this), 0);
				}
			} else if (shareType == 2) {
				// Any queued message 18 is removed first, so at most one is pending.
				gameHandler.removeMessages(18);
				gameHandler.obtainMessage(18).sendToTarget();
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Only the first press of the menu key acts. Key repeats from holding it go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_MENU
				&& event.getRepeatCount() == 0) {
			postMessage3();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onPause() {
		Log.e("MainActivity onPause", "MainActivity onPause");
		// Music is paused only when game sound is on and it is actually playing.
		if (KaKa.gameSound) {
			if (KaKa.bgmPlayer.isPlaying()) {
				KaKa.bgmPlayer.pause();
			}
		}
		super.onPause();
		com.umeng.a.a_2.a(this);
		Director.getInstance().pause();
	}

	@Override
	public void onResume() {
		KaKa.isForeground = true;
		Log.e("MainActivity onResume", "MainActivity onResume");
		if (KaKa.gameSound) {
			// Music resumes only while bgmEnabled is set. Entering a game or the result screen
			// clears it.
			if (!KaKa.bgmPlayer.isPlaying() && bgmEnabled) {
				KaKa.bgmPlayer.start();
			}
		}
		super.onResume();

		com.umeng.a.a_2.b(this);
		Director.getInstance().resume();
		// After an OAuth round trip the main handler receives message 22 once the activity is
		// visible again.
		if (weiboReturn || qqReturn) {
			Message msg = new Message();
			msg.what = 22;
			mainHandler.sendMessage(msg);
		}
		// Cleared here as well, so an abandoned authorisation is not mistaken for a return on the
		// next onCreate.
		if (KaKa.authState != -1) {
			KaKa.authState = -1;

		}

	}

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

}
