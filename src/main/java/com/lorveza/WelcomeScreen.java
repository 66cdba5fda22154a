/*
 * Runs an animated welcome scene on the engine's GL surface view and waits for one of three
 * buttons. The layer stacks a background, a role image that fades in, holds and out at a random
 * horizontal offset, an overlay, a looping logo cut from a 3x2 texture grid, and a load label that
 * blinks for 7.5 seconds. The buttons are added hidden, and their handlers act only after
 * showWelcomeButton sets ready. Each handler sets KaKa flags, may save a flag under the
 * "player_info" preferences, then finishes the activity. Lifecycle methods pause, resume and end
 * the Director singleton.
 */
package com.lorveza;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

import java.util.Random;

public class WelcomeScreen extends Activity {
	/**
	 * Static, so it holds the view made by the latest onCreate across instances.
	 */
	public static WYGLSurfaceView surfaceView;
    
    /**
     * Set by the layer constructor before any sprite is placed and null until then; all
     * positioning, including startRoleFade's, reads it.
     */
    static WYSize windowSize = null;
    /**
     * Size of one logo frame: a third of the logo texture's width and half its height, so the
     * texture is read as 3 columns by 2 rows.
     */
    float logoWidth;
    float logoHeight;
    /**
     * Drives both the size and the side of the role sprite's horizontal offset in startRoleFade.
     */
    Random random;
    Sprite roleSprite;
    IntervalAction roleAction;
    Sprite loadSprite;
    IntervalAction blinkAction;
    Button loginButton;
    Button playButton;
    Button registerButton;
    /**
     * Index of the last role image chosen; nextRoleImage keeps it in 0..4.
     */
    int roleIndex;
    /**
     * Stays false until showWelcomeButton; each button handler checks it first, so taps before
     * then do nothing.
     */
    boolean ready;

    public WelcomeScreen()
    {
        random = new Random();
        roleIndex = 0;
        ready = false;
    }

    public static Texture2D loadPngTexture(String name)
    {
        // When KaKa.getImageWidth returns 0 the file is read from KaKa.appDirectory plus "assets/"
        // plus the name, so "Welcome/logo.png" becomes appDirectory + "assets/Welcome/logo.png";
        // otherwise makePNG receives the bare name.
        if (KaKa.getImageWidth(name) == 0)
            return (Texture2D)Texture2D.makeFilePNG((new StringBuilder(String.valueOf(KaKa.appDirectory))).append("assets/").append(name).toString()).autoRelease();
        else
            return (Texture2D)Texture2D.makePNG(name).autoRelease();
    }

    public static void fitSprite(Sprite sprite)
    {
        // Content size becomes the sprite's own width and height passed through KaKa's scale
        // functions, the same scaling used for every position in the layer.
        sprite.setAutoFit(true);
        sprite.setContentSize(KaKa.scaleWidth(sprite.getWidth()), KaKa.scaleHeight(sprite.getHeight()));
    }

    public static Texture2D loadJpgTexture(String name)
    {
        // Same source choice as loadPngTexture but decoding JPEG; the layer uses it for the scene
        // image.
        if (KaKa.getImageWidth(name) == 0)
            return (Texture2D)Texture2D.makeFileJPG((new StringBuilder(String.valueOf(KaKa.appDirectory))).append("assets/").append(name).toString()).autoRelease();
        else
            return (Texture2D)Texture2D.makeJPG(name).autoRelease();
    }

    public static Sprite makeSprite(String textureName)
    {
        // Used for each normal and pressed button image, so every button state is scaled like the
        // other sprites.
        Sprite sprite = (Sprite)Sprite.make(loadPngTexture(textureName)).autoRelease();
        fitSprite(sprite);
        return sprite;
    }

    /**
     * Called when the load label's blink ends, as the three buttons are shown; from then on they
     * answer taps.
     */
    void showWelcomeButton()
    {
        ready = true;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Android rejects requestWindowFeature once content is set, so the no-title feature and
        // the fullscreen and keep-screen-on flags all come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.e("WelcomeScreen onCreate", "WelcomeScreen onCreate");
        surfaceView = new WYGLSurfaceView(this);
        setContentView(surfaceView);
        // Director settings are applied before runWithScene, so the first scene already uses the
        // display density and may keep running in the background.
        com.wiyun.engine.nodes.Director.getInstance().setAllowBackgroundRunning(true);
        com.wiyun.engine.nodes.Director.setDefaultInDensity(KaKa.displayMetrics.density);
        KaKa.resumeFromStop = true;
        KaKa.currentActivityState = 13;
        Scene scene = Scene.make();
        // The layer's constructor builds every sprite and button, so the scene is complete when
        // handed to the Director.
        scene.addChild(new WelcomeScreenLayer(this));
        Director.getInstance().runWithScene(scene);
        scene.autoRelease(true);
    }

    @Override
    public void onDestroy()
    {
        KaKa.isForeground = true;
        Log.e("WelcomeScreen onDestroy", "WelcomeScreen onDestroy");
        // The Director is ended before super.onDestroy, stopping the engine the layer's actions
        // ran on.
        com.wiyun.engine.nodes.Director.getInstance().end();
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        Log.e("WelcomeScreen onPause", "WelcomeScreen onPause");
        super.onPause();
        com.umeng.a.a_2.a(this);
        // The Director is paused after super.onPause and resumed after super.onResume, so scene
        // actions stop while the activity is not in front.
        Director.getInstance().pause();
    }

    @Override
    public void onResume()
    {
        KaKa.isForeground = true;
        Log.e("WelcomeScreen onResume", "WelcomeScreen onResume");
        super.onResume();
        com.umeng.a.a_2.b(this);
        Director.getInstance().resume();
    }

    @Override
    public void onStop()
    {
        KaKa.isForeground = false;
        Log.e("WelcomeScreen onStop", "WelcomeScreen onStop");
        super.onStop();
    }

	/**
	 * Children are added with default z-order, so they stack in the order added: scene background,
	 * role sprite, overlay, logo, load label, then the three buttons.
	 */
	public static class WelcomeScreenLayer extends Layer {//欢迎界面
		final WelcomeScreen owner;

		public WelcomeScreenLayer(WelcomeScreen screen)
		{
			super();
			owner = screen;
			// Stored before anything is placed, since every position below and in startRoleFade is
			// measured from the window's centre.
			WelcomeScreen.windowSize = Director.getInstance().getWindowSize();
			Sprite bgSprite = (Sprite)Sprite.make(WelcomeScreen.loadJpgTexture("Welcome/scene.jpg")).autoRelease();
			WelcomeScreen.fitSprite(bgSprite);
			// The scene image sits 3 scaled units above the centre; the other layers start centred
			// or offset from it.
			bgSprite.setPosition(WelcomeScreen.windowSize.width / 2F, (WelcomeScreen.windowSize.height / 2F) + KaKa.scaleHeight(3F));
			addChild(bgSprite);
			// This nextRoleImage call moves roleIndex from 0 to 1; startRoleFade right after calls
			// it again and swaps in role 2 at alpha 0 before the first frame, so role 1 is not
			// shown.
			owner.roleSprite = (Sprite)Sprite.make(WelcomeScreen.loadPngTexture(nextRoleImage())).autoRelease();
			WelcomeScreen.fitSprite(owner.roleSprite);
			owner.roleSprite.setPosition(WelcomeScreen.windowSize.width / 2F, WelcomeScreen.windowSize.height / 2F);
			addChild(owner.roleSprite);
			startRoleFade();
			// bgSprite is reused for the overlay; added after the role sprite, it is drawn over
			// it.
			bgSprite = (Sprite)Sprite.make(WelcomeScreen.loadPngTexture("Welcome/bg.png")).autoRelease();
			WelcomeScreen.fitSprite(bgSprite);
			bgSprite.setPosition(WelcomeScreen.windowSize.width / 2F, WelcomeScreen.windowSize.height / 2F);
			addChild(bgSprite);
			Texture2D logoTexture = WelcomeScreen.loadPngTexture("Welcome/logo.png");
			// A 300x200 logo texture gives 100x100 frames, and the sprite starts on the top-left
			// frame.
			owner.logoWidth = logoTexture.getWidth() / 3F;
			owner.logoHeight = logoTexture.getHeight() / 2F;
			Sprite logoSprite = (Sprite)Sprite.make(logoTexture, WYRect.make(0.0F, 0.0F, owner.logoWidth, owner.logoHeight)).autoRelease();
			WelcomeScreen.fitSprite(logoSprite);
			logoSprite.setPosition(WelcomeScreen.windowSize.width / 2F, (WelcomeScreen.windowSize.height / 2F) + KaKa.scaleHeight(170F));
			addChild(logoSprite);
			Animation logoAnimation = (Animation)(new Animation((byte)0)).autoRelease();
			// The rects cover the six grid cells, top row then bottom row, followed by the
			// top-left cell six more times; the animation then repeats forever.
			logoAnimation.a(0.1F, roleRect(0, 0), roleRect(1, 0), roleRect(2, 0), roleRect(0, 1), roleRect(1, 1), roleRect(2, 1), roleRect(0, 0), roleRect(0, 0), roleRect(0, 0), roleRect(0, 0), roleRect(0, 0), roleRect(0, 0));
			logoSprite.runAction((Action)RepeatForever.make((Animate)Animate.make(logoAnimation).autoRelease()).autoRelease());
			owner.loadSprite = (Sprite)Sprite.make(WelcomeScreen.loadPngTexture("Welcome/load.png")).autoRelease();
			WelcomeScreen.fitSprite(owner.loadSprite);
			owner.loadSprite.setPosition(WelcomeScreen.windowSize.width / 2F, (WelcomeScreen.windowSize.height / 2F) - KaKa.scaleHeight(125F));
			addChild(owner.loadSprite);
			// Seven one-second fades alternate 255 to 0 and back, ending at 0, and fo800 keeps
			// alpha 0 for half a second: 7.5 seconds in all, with the label left invisible.
			FadeTo fo100 = (FadeTo)FadeTo.make(1.0F, 0xff, 0).autoRelease();
			FadeTo fo200 = (FadeTo)FadeTo.make(1.0F, 0, 0xff).autoRelease();
			FadeTo fo300 = (FadeTo)FadeTo.make(1.0F, 0xff, 0).autoRelease();
			FadeTo fo400 = (FadeTo)FadeTo.make(1.0F, 0, 0xff).autoRelease();
			FadeTo fo500 = (FadeTo)FadeTo.make(1.0F, 0xff, 0).autoRelease();
			FadeTo fo600 = (FadeTo)FadeTo.make(1.0F, 0, 0xff).autoRelease();
			FadeTo fo700 = (FadeTo)FadeTo.make(1.0F, 0xff, 0).autoRelease();
			FadeTo fo800 = (FadeTo)FadeTo.make(0.5F, 0, 0).autoRelease();
			owner.blinkAction = ((Sequence)Sequence.make(fo100, fo200, fo300, fo400, fo500, fo600, fo700, fo800).autoRelease());
			// The callback receives the sequence object itself, the same one passed to runAction
			// below.
			owner.blinkAction.setCallback(new WelcomeActionCallback(WelcomeScreenLayer.this, owner.blinkAction));
			owner.loadSprite.runAction(owner.blinkAction);
			// Both branches build the same three buttons at the same places; accountId 10 only
			// selects the btn_dcn_ image set.
			if (KaKa.accountId == 10)
			{
				  owner.loginButton = (Button)Button.make(WelcomeScreen.makeSprite("Welcome/btn_dcn_login_normal.png"), WelcomeScreen.makeSprite("Welcome/btn_dcn_login_pressed.png"), null, null, WelcomeScreenLayer.this, "onLogin").autoRelease();//登录
				  // Login and register sit 160 scaled units left and right of centre and 105 below
				  // it; play is centred 93 below, and each starts hidden.
				  owner.loginButton.setPosition((WelcomeScreen.windowSize.width / 2F) - KaKa.scaleWidth(160F), (WelcomeScreen.windowSize.height / 2F) - KaKa.scaleHeight(105F));
				  addChild(owner.loginButton);
				  owner.loginButton.setVisible(false);
				  owner.playButton = (Button)Button.make(WelcomeScreen.makeSprite("Welcome/btn_dcn_play_normal.png"), WelcomeScreen.makeSprite("Welcome/btn_dcn_play_pressed.png"), null, null, WelcomeScreenLayer.this, "onPlay").autoRelease();//开始游戏
				  owner.playButton.setPosition(WelcomeScreen.windowSize.width / 2F, (WelcomeScreen.windowSize.height / 2F) - KaKa.scaleHeight(93F));
				  addChild(owner.playButton);
				  owner.playButton.setVisible(false);
				  owner.registerButton = (Button)Button.make(WelcomeScreen.makeSprite("Welcome/btn_dcn_register_normal.png"), WelcomeScreen.makeSprite("Welcome/btn_dcn_register_pressed.png"), null, null, WelcomeScreenLayer.this, "onRegister").autoRelease();//注册
				  owner.registerButton.setPosition((WelcomeScreen.windowSize.width / 2F) + KaKa.scaleWidth(160F), (WelcomeScreen.windowSize.height / 2F) - KaKa.scaleHeight(105F));
				  addChild(owner.registerButton);
				  owner.registerButton.setVisible(false);
			} else{
				  owner.loginButton = (Button)Button.make(WelcomeScreen.makeSprite("Welcome/btn_login_normal.png"), WelcomeScreen.makeSprite("Welcome/btn_login_pressed.png"), null, null, WelcomeScreenLayer.this, "onLogin").autoRelease();
				  owner.loginButton.setPosition((WelcomeScreen.windowSize.width / 2F) - KaKa.scaleWidth(160F), (WelcomeScreen.windowSize.height / 2F) - KaKa.scaleHeight(105F));
				  addChild(owner.loginButton);
				  owner.loginButton.setVisible(false);
				  owner.playButton = (Button)Button.make(WelcomeScreen.makeSprite("Welcome/btn_play_normal.png"), WelcomeScreen.makeSprite("Welcome/btn_play_pressed.png"), null, null, WelcomeScreenLayer.this, "onPlay").autoRelease();
				  owner.playButton.setPosition(WelcomeScreen.windowSize.width / 2F, (WelcomeScreen.windowSize.height / 2F) - KaKa.scaleHeight(93F));
				  addChild(owner.playButton);
				  owner.playButton.setVisible(false);
				  owner.registerButton = (Button)Button.make(WelcomeScreen.makeSprite("Welcome/btn_register_normal.png"), WelcomeScreen.makeSprite("Welcome/btn_register_pressed.png"), null, null, WelcomeScreenLayer.this, "onRegister").autoRelease();
				  owner.registerButton.setPosition((WelcomeScreen.windowSize.width / 2F) + KaKa.scaleWidth(160F), (WelcomeScreen.windowSize.height / 2F) - KaKa.scaleHeight(105F));
				  addChild(owner.registerButton);
				  owner.registerButton.setVisible(false);
			}
			// Key and touch input are enabled only after every child exists.
			setKeyEnabled(true);
			setTouchEnabled(true);
			autoRelease(true);
		}

		private WYRect roleRect(int x, int y)
		{
			// Cell (x, y) of the logo grid; with 100x100 frames, roleRect(2, 1) is the rect at
			// (200, 100) sized 100x100.
			return WYRect.make((float)x * owner.logoWidth, (float)y * owner.logoHeight, owner.logoWidth, owner.logoHeight);
		}

		private String nextRoleImage()
		{
			// Advances before formatting and wraps at 5, so successive calls yield game_role_1
			// through game_role_4, then game_role_0, repeating.
			owner.roleIndex++;
			if (owner.roleIndex == 5)
				owner.roleIndex = 0;
			return String.format("MainActivity/game_role_%d.png", new Object[] {
				Integer.valueOf(owner.roleIndex)
			});
		}

		final void startRoleFade()
		{
			// The offset is 0 to 249 scaled units, to the right when nextBoolean is true, else to
			// the left; nextInt 120 with false puts the sprite at centre minus scaleWidth(120).
			int i = owner.random.nextInt(250);
			// Alpha drops to 0 before the texture swap, so the new image is not seen at full alpha
			// before its fade-in starts.
			owner.roleSprite.setAlpha(0);
			owner.roleSprite.setTexture(WelcomeScreen.loadPngTexture(nextRoleImage()));
			Sprite sprite = owner.roleSprite;
			float f = WelcomeScreen.windowSize.width / 2F;
			float f1;
			if (owner.random.nextBoolean())
				f1 = KaKa.scaleWidth(i);
			else
				f1 = -KaKa.scaleWidth(i);
			sprite.setPosition(f1 + f, WelcomeScreen.windowSize.height / 2F);
			// Fades in over 1 second, holds full alpha for 2 (255 to 255), fades out over 1: 4
			// seconds per image.
			FadeTo fo = (FadeTo)FadeTo.make(1.0F, 0, 0xff).autoRelease();
			FadeTo fo1 = (FadeTo)FadeTo.make(2.0F, 0xff, 0xff).autoRelease();
			FadeTo fo2 = (FadeTo)FadeTo.make(1.0F, 0xff, 0).autoRelease();
			owner.roleAction = ((Sequence)Sequence.make(fo, fo1, fo2).autoRelease());
			owner.roleAction.setCallback(new WelcomeActionCallback(WelcomeScreenLayer.this, owner.roleAction));
			owner.roleSprite.runAction(owner.roleAction);
		}

		private void saveFirstRunAndFinish()
		{
			KaKa.firstLaunch = false;
			// commit writes synchronously, so the "first" flag is stored before finish ends the
			// activity.
			owner.getSharedPreferences("player_info", 0).edit().putBoolean("first", KaKa.firstLaunch).commit();//保存玩家信息
			owner.finish();
		}

		public void onLogin()
		{
			// The three handlers are named as selectors in the Button.make calls; each returns at
			// once while ready is false.
			if (owner.ready)
			{
				KaKa.dcnLogin = true;
				saveFirstRunAndFinish();
			}
		}

		public void onPlay()
		{
			if (owner.ready)
			{
				// Unlike onLogin and onRegister, this finishes without saveFirstRunAndFinish, so
				// "first" is left unchanged; only when accountId is 10 is dcn_user stored as
				// false.
				KaKa.playRequested = true;
				if (KaKa.accountId == 10)
				{
					KaKa.dcnUser = false;
					owner.getSharedPreferences("player_info", 0).edit().putBoolean("dcn_user", KaKa.dcnUser).commit();//保存玩家信息
				}
				owner.finish();
			}
		}

		public void onRegister()
		{
			if (owner.ready)
			{
				// Differs from onLogin only in storing dcnLogin as false.
				KaKa.dcnLogin = false;
				saveFirstRunAndFinish();
			}
		}

		@Override
		public boolean wyKeyDown(KeyEvent event)
		{
			// Reports every key as handled, back (code 4) included, so no key press reaches the
			// default handling.
			if (event.getKeyCode() == 4)
				return true;
			else
				return true;
		}

		@Override
		public boolean wyTouchesBegan(MotionEvent motionEvent)
		{
			// Both touch callbacks return false, claiming no touches at the layer level.
			return false;
		}

		@Override
		public boolean wyTouchesEnded(MotionEvent motionEvent)
		{
			return false;
		}
	}

}
