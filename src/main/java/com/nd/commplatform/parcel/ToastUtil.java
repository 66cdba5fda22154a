package com.nd.commplatform.parcel;

import android.content.Context;
import android.widget.Toast;

import com.nd.commplatform.NdCallbackListener;

/**
 * Short messages of the pages.
 */
public final class ToastUtil {
	private ToastUtil() {
	}

	public static void show(Context ctx, String text) {
		Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context ctx, int textId) {
		show(ctx, ctx.getString(textId));
	}

	/**
	 * Tells why a request failed, unless its listener was destroyed: -104 wrong password, -114
	 * unknown account, any other code as a failed request with its code.
	 */
	public static void showError(NdCallbackListener listener, Context ctx, int code) {
		if (listener != null && listener.isDestroy()) {
			return;
		}
		if (code == -104) {
			show(ctx, StringRes.password_invalid);
		} else if (code == -114) {
			show(ctx, StringRes.account_invalid);
		} else {
			show(ctx, ctx.getString(StringRes.requestFailed) + " (" + code + ")");
		}
	}

	/** Shows a text unless the listener of the request was destroyed. */
	public static void showTip(NdCallbackListener listener, Context ctx, int textId) {
		if (listener == null || !listener.isDestroy()) {
			show(ctx, textId);
		}
	}

	/** Greets the account that has just logged in. */
	public static void showWelcome(Context ctx) {
		show(ctx, ctx.getString(StringRes.welcomeFormat, AccountManager.getInstance().getNickname()));
	}
}
