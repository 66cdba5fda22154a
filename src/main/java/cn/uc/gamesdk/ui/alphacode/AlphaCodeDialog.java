/*
 * A full-window translucent dialog with two buttons whose click listeners the caller supplies,
 * which hides the soft keyboard when a touch reaches the dialog itself. The constructor sets up
 * the window, and the setters only store listeners. onCreate attaches those listeners once the
 * layout is inflated, so the setters must be called before the dialog is first shown.
 */
package cn.uc.gamesdk.ui.alphacode;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.model.GameConfig;

public class AlphaCodeDialog extends Dialog {

    private View.OnClickListener button1Listener;
    private View.OnClickListener button2Listener;
    /**
     * Kept so hideKeyboard can look up the input method service.
     */
    private Context context;

    public void setButton2Listener(View.OnClickListener button2Listener) {
        this.button2Listener = button2Listener;
    }

    public void setButton1Listener(View.OnClickListener button1Listener) {
        this.button1Listener = button1Listener;
    }

    public AlphaCodeDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Full-screen is requested only when GameConfig reports it is initialized; otherwise the
        // status bar stays visible.
        if (GameConfig.getInstance().isInitialized()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.dimAmount = 0.5f;
        getWindow().setAttributes(wl);
        // Back presses do not close the dialog, so a button listener has to dismiss it.
        this.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.uc_alphacodedialoglayout);
        Button button1 = (Button) findViewById(R.id.btn1);
        Button button2 = (Button) findViewById(R.id.btn2);
        // A null listener leaves the button without a click handler.
        button1.setOnClickListener(button1Listener);
        button2.setOnClickListener(button2Listener);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens if the service is unavailable or no view in the dialog holds focus,
        // because the window token comes from the focused view.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hideKeyboard();
        return super.onTouchEvent(event);
    }

}
