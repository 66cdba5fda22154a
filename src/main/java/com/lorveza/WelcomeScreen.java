package com.lorveza;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.types.WYSize;

import java.util.Random;

/**
 * Hosts the welcome scene. The layer fills in the sprite, action and button fields while it is
 * being built, so they stay null until onCreate adds it.
 */
public class WelcomeScreen extends Activity {
	public static WYGLSurfaceView surfaceView;
    
    static WYSize windowSize = null;
    float logoWidth;
    float logoHeight;
    Random random;
    Sprite roleSprite;
    IntervalAction roleAction;
    Sprite loadSprite;
    IntervalAction blinkAction;
    Button loginButton;
    Button playButton;
    Button registerButton;
    int roleIndex;
    boolean ready;

    public WelcomeScreen()
    {
        random = new Random();
        roleIndex = 0;
        ready = false;
    }

    /**
     * A width of 0 from KaKa for this name means the PNG is loaded from the assets folder under
     * appDirectory. Any other width loads it by name through the engine.
     */
    public static Texture2D loadPngTexture(String name)
    {
        if (KaKa.getImageWidth(name) == 0)
            return (Texture2D)Texture2D.makeFilePNG((new StringBuilder(String.valueOf(KaKa.appDirectory))).append("assets/").append(name).toString()).autoRelease();
        else
            return (Texture2D)Texture2D.makePNG(name).autoRelease();
    }

    /**
     * Content size is run through KaKa's width and height scale factors. Sprites made this way
     * follow one screen scale.
     */
    public static void fitSprite(Sprite sprite)
    {
        sprite.setAutoFit(true);
        sprite.setContentSize(KaKa.scaleWidth(sprite.getWidth()), KaKa.scaleHeight(sprite.getHeight()));
    }

    public static Texture2D loadJpgTexture(String name)
    {
        if (KaKa.getImageWidth(name) == 0)
            return (Texture2D)Texture2D.makeFileJPG((new StringBuilder(String.valueOf(KaKa.appDirectory))).append("assets/").append(name).toString()).autoRelease();
        else
            return (Texture2D)Texture2D.makeJPG(name).autoRelease();
    }

    public static Sprite makeSprite(String textureName)
    {
        Sprite sprite = (Sprite)Sprite.make(loadPngTexture(textureName)).autoRelease();
        fitSprite(sprite);
        return sprite;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.e("WelcomeScreen onCreate", "WelcomeScreen onCreate");
        // surfaceView is static, so it always points to the latest welcome screen's view.
        surfaceView = new WYGLSurfaceView(this);
        setContentView(surfaceView);
        com.wiyun.engine.nodes.Director.getInstance().setAllowBackgroundRunning(true);
        com.wiyun.engine.nodes.Director.setDefaultInDensity(KaKa.displayMetrics.density);
        KaKa.resumeFromStop = true;
        KaKa.currentActivityState = 13;
        Scene scene = Scene.make();
        // The layer's constructor fills owner fields such as roleSprite and loadSprite, so they
        // are null before this line.
        scene.addChild(new WelcomeScreen$WelcomeScreenLayer(this));
        Director.getInstance().runWithScene(scene);
        scene.autoRelease(true);
    }

    @Override
    public void onDestroy()
    {
        // onDestroy runs after onStop, so this leaves isForeground true once the screen is gone.
        KaKa.isForeground = true;
        Log.e("WelcomeScreen onDestroy", "WelcomeScreen onDestroy");
        // Director is a singleton, so this ends whatever scene it is running, not just this one.
        com.wiyun.engine.nodes.Director.getInstance().end();
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        Log.e("WelcomeScreen onPause", "WelcomeScreen onPause");
        super.onPause();
        com.umeng.a.a_2.a(this);
        // The director is paused after super.onPause, so the animations stop while the screen is
        // not in front. onResume undoes this.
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

}
