/*
 * A non-cancelable, dimmed dialog with a frame-animated loading image, a message and up to two
 * optional buttons. The message is set at construction, and the setters store button labels and
 * listeners. onCreate runs at first show: it inflates the layout, binds the animation and applies
 * the stored values. show starts the animation 50 ms later on the handler and dismiss stops it, so
 * both rely on onCreate having assigned the animation field.
 */
package cn.uc.gamesdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.model.GameConfig;

public class LoadingDialog extends Dialog {
    private ImageView loadingImage;
    private String message;
    private Button button2;
    private Button button1;
    /**
     * The loading image's background, assigned in onCreate; show and dismiss both use it.
     */
    AnimationDrawable animation;
    private String text1;
    private View.OnClickListener listener1;
    private String text2;
    private View.OnClickListener listener2;
    /**
     * Bound to the looper of the thread that constructs the dialog, so the dialog must be built on
     * a thread that has one, normally the UI thread.
     */
    private Handler handler = new Handler();

    public LoadingDialog(Context context, String message) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (GameConfig.getInstance().isInitialized()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.dimAmount = 0.5f;
        getWindow().setAttributes(wl);
        this.message = message;
        this.setCancelable(false);
    }

    /**
     * Updates the message while the dialog is on screen; does nothing before the layout is
     * inflated or when the hint view is missing.
     */
    public void setHint(String hint) {
        TextView view = (TextView) findViewById(R.id.hinttext);
        if(view != null) {
            view.setText(hint);   
        }
    }
    
    public void setButton1 (String text,View.OnClickListener listener) {
        this.text1 = text;
        this.listener1 = listener;
    }
    
    public void setButton2 (String text,View.OnClickListener listener) {
        this.text2 = text;
        this.listener2 = listener;
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the frames after the window is removed, so the drawable no longer schedules frame
        // updates.
        animation.stop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.uc_progresslayout);
        loadingImage = (ImageView) findViewById(R.id.loadingimage);
        // Setting the animation resource as the background and reading it back yields the
        // AnimationDrawable that show later starts.
        loadingImage.setBackgroundResource(R.anim.uc_progressani);
        animation = (AnimationDrawable) loadingImage.getBackground();
        TextView textView = (TextView) findViewById(R.id.hinttext);
        textView.setText(message);
        button1 = (Button) findViewById(R.id.btn1);
        button2 = (Button) findViewById(R.id.btn2);
        
        // A button appears only when it has non-empty text; null or "" leaves it as the layout
        // declares it.
        if(text1 != null && text1.length() > 0) {    
            button1.setText(text1);
            button1.setOnClickListener(listener1);
            button1.setVisibility(View.VISIBLE);   
        }
        
        if(text2 != null && text2.length() > 0) {
            button2.setText(text2);
            button2.setOnClickListener(listener2);
            button2.setVisibility(View.VISIBLE); 
        }
    }

    // 拦截搜索键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The search key is consumed; all other keys return false from this method.
        if(keyCode == KeyEvent.KEYCODE_SEARCH)
            return true;
        return false;
    }

    @Override
    public void show() {
        super.show();
        // An AnimationDrawable started before its view is attached to a shown window may not run,
        // so the start waits 50 ms after super.show has attached the window.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animation.start();
            }
        }, 50);
    }
}
