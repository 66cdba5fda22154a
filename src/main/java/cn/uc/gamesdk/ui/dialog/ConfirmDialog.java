/*
 * A non-cancelable, dimmed confirmation dialog that shows a title, a body text and up to two
 * optional buttons. The title and body are fixed at construction. The setters store button labels
 * and listeners, and onCreate applies them when the dialog is first shown, so buttons must be
 * configured before show. A button is made visible only when it has non-empty text, and the search
 * key is swallowed while the dialog is in front.
 */
package cn.uc.gamesdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.model.GameConfig;

public class ConfirmDialog extends Dialog {

    private Button button2;
    private Button button1;
    private String title;
    private String intro;
    private TextView titleView;
    private TextView introView;
    private String button1Text;
    private View.OnClickListener button1Listener;
    private String button2Text;
    private View.OnClickListener button2Listener;

    public ConfirmDialog(Context context, String title, String intro) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Full-screen is added only when GameConfig is initialized, matching the other SDK
        // dialogs.
        if (GameConfig.getInstance().isInitialized()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.dimAmount = 0.5f;
        getWindow().setAttributes(wl);
        this.title = title;
        this.intro = intro;
        this.setCancelable(false);
    }

    /**
     * Works only once the content view exists; before that, or when the layout has no hint view,
     * the call does nothing.
     */
    public void setHint(String hint) {
        TextView view = (TextView) findViewById(R.id.hinttext);
        if (view != null) {
            view.setText(hint);
        }
    }

    public void setButton2(String button2Text, View.OnClickListener button2Listener) {
        this.button2Text = button2Text;
        this.button2Listener = button2Listener;
    }

    /**
     * This only stores the values: a second call replaces the earlier label and listener, and
     * calls after the first show do not reach the button.
     */
    public void setButton1(String button1Text, View.OnClickListener button1Listener) {
        this.button1Text = button1Text;
        this.button1Listener = button1Listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.uc_alertdialoglayout);

        titleView = (TextView) findViewById(R.id.titletext);
        titleView.setText(title);
        introView = (TextView) findViewById(R.id.introtext);
        introView.setText(intro);
        button1 = (Button) findViewById(R.id.btn1);
        button2 = (Button) findViewById(R.id.btn2);

        // Example: setButton1("OK", l) with button2 never set reveals only the first button; null
        // or "" leaves a button as the layout declares it.
        if (button1Text != null && button1Text.length() > 0) {
            button1.setText(button1Text);
            button1.setOnClickListener(button1Listener);
            button1.setVisibility(View.VISIBLE);
        }

        if (button2Text != null && button2Text.length() > 0) {
            button2.setText(button2Text);
            button2.setOnClickListener(button2Listener);
            button2.setVisibility(View.VISIBLE);
        }
    }

    // 拦截搜索键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the search key; every other key returns false, so this method
        // leaves it unhandled.
        if (keyCode == KeyEvent.KEYCODE_SEARCH)
            return true;
        return false;
    }
}
