/*
 * Static, stateless helpers for dialogs and toasts. They build a single-choice list of fixed
 * top-up amounts limited by what the user can pay, and a plain long toast that logs failures
 * instead of throwing. They also build a custom welcome toast pinned near the top of the screen
 * and an AlertDialog wrapping the progress layout with a message. Callers show and dismiss the
 * returned dialogs themselves.
 */
package cn.uc.gamesdk.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.util.GameLog;

public class DialogUtil {
	public static final int CODE_0 = 0;
	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_3 = 3;
	public static final int CODE_4 = 4;
	public static final int CODE_5 = 5;
	public static final int CODE_6 = 6;
	public static final int CODE_7 = 7;
	public static final int CODE_8 = 8;
	public static final int CODE_9 = 9;
	public static final int CODE_10 = 10;
	public static final int CODE_11 = 11;
	public static final int CODE_12 = 12;
	public static final int CODE_13 = 13;
	public static final int CODE_14 = 14;
	public static final int CODE_15 = 15;
	public static final int CODE_16 = 16;
	private static final String TAG = "DialogUtil";

    // 根据可支付金额显示可选金额的弹出层
    public static AlertDialog createAmountDialog(int payAmount, Context context,
                                                 DialogInterface.OnClickListener onClickListener,
                                                 String menu) {
    	CharSequence[] amounts = new CharSequence[] { "100", "200", "300", "500", "1000" };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(menu);
        int size = 0;
        
        // Counts how many ascending amounts fit. For example, payAmount 450 fails the 1000 and 500
        // tests and passes the 300 test, giving size 3 and items 100, 200, 300. Anything under
        // 100, including negative values, gives an empty list.
        if (payAmount >= 1000) {
			size = 5;
		} else if (payAmount >= 500) {
			size = 4;
		} else if (payAmount >= 300) {
			size = 3;
		} else if (payAmount >= 200) {
			size = 2;
		} else if (payAmount >= 100) {
			size = 1;
		} else {
			size = 0;
		}
        
        CharSequence[] items = new CharSequence[size];
        
        // Because amounts is sorted ascending, copying the first size entries keeps exactly the
        // affordable ones, so listener indices match positions in amounts.
        for (int i = 0; i < size; i++) {
        	items[i] = amounts[i];
		}
        
        builder.setSingleChoiceItems(items, -1, onClickListener);

        return builder.create();
    }
    
    /**
     * 通用吐司和欢迎吐司方法说明 1.欢迎吐司会显示在界面中，最顶部
     */
    public static void showToast(String message, Context context) {
        // Any exception from creating or showing the toast is logged as a warning and not
        // rethrown.
        try {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            GameLog.warn(TAG, ex.toString());
        }
    }

    public static void showWelcomeToast(String message, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View layout = inflater.inflate(R.layout.uc_toast_welcome, null);

        TextView textView = (TextView) layout.findViewById(R.id.text);
        textView.setText(message);

        Toast toast = new Toast(context);
        // The toast is centered horizontally and offset 30 pixels down from the top edge.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 30);
        toast.setDuration(2000);
        toast.setView(layout);
        toast.show();
    }

	/**
	 * Sets only the message text; unlike LoadingDialog, nothing here starts the loading animation.
	 */
	public static AlertDialog createProgressDialog(String message, Context context) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater factory = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View view = factory.inflate(R.layout.uc_progresslayout, null);
	    
        TextView textView = (TextView) view.findViewById(R.id.hinttext);
	    view.findViewById(R.id.loadingimage);
	    textView.setText(message);
	    builder.setView(view);
	    
	    return builder.create();
    }
}
