package app.pay;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Alert dialogs of the pay screens.
 */
public final class DialogUtil {
	/** Shows a dialog with an icon, a title, the message and one confirm button. */
	public static void showAlert(Context context, String title, String message, int iconResId)
	{
	  new AlertDialog.Builder(context).setIcon(iconResId).setTitle(title).setMessage(message)
	      .setPositiveButton("确定", null).show();
	}
}
