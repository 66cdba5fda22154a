package com.nd.commplatform.parcel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * Stand-ins for the platform's web pages and services that live on the vendor's servers (app
 * centre, store, recharge, permissions, forum, help, sharing, phone binding, home pages, app
 * download): they are not part of
 * this program. Each tells the user the page is not available here and opens nothing.
 */
public final class VendorPages {
	private VendorPages() {
	}

	/** Told on the platform's screen when the caller has no Context. */
	static void unavailable(Context ctx, String what) {
		Context shown = ctx != null ? ctx : PageRouter.getCurrentActivity();
		if (shown != null) {
			Toast.makeText(shown, what + " is not available here", Toast.LENGTH_SHORT).show();
		} else {
			Log.i("VendorPages", what + " is not available here");
		}
	}
}

final class ServiceLauncher {
	static void launch(Context ctx) {
		VendorPages.unavailable(ctx, "The app centre");
	}

	static void launchWithConfig(Context ctx, int config) {
		launch(ctx);
	}
}

final class StoreLauncher {
	static void show(Context ctx) {
		VendorPages.unavailable(ctx, "The store");
	}
}

final class RechargeLauncher {
	static void show(Context ctx) {
		VendorPages.unavailable(ctx, "Recharge");
	}
}

final class PermissionLauncher {
	static void show(Context ctx) {
		VendorPages.unavailable(ctx, "The permission settings");
	}
}

final class MainPageLauncher {
	static void show(Context ctx) {
		VendorPages.unavailable(ctx, "The main page");
	}
}

final class AppPageLauncher {
	static void open(Context ctx, String appId) {
		VendorPages.unavailable(ctx, "The application's page");
	}
}

final class TypeOnePage {
	static void show(Context ctx, String param) {
		VendorPages.unavailable(ctx, "Phone binding");
	}
}

final class AlternatePage {
	static void show(Context ctx, String param) {
		VendorPages.unavailable(ctx, "Phone binding");
	}
}

final class DefaultPage {
	static void show(Context ctx, String param) {
		VendorPages.unavailable(ctx, "Phone binding");
	}
}

final class ChatLauncher2 {
	static void open(String userId, int appId, String userName, Context ctx) {
		VendorPages.unavailable(ctx, "Paying for coins on the web");
	}
}

final class PlatformPageLauncher {
	static void launch(String inviteDesc, int appId) {
		VendorPages.unavailable(null, "Sending the invitation");
	}
}

final class HelpLauncher {
	static void launch(String account) {
		VendorPages.unavailable(null, "Help");
	}
}

final class MessageDialog {
	static void submitPortrait(String userId, byte[] image, Context ctx) {
		VendorPages.unavailable(ctx, "Sharing");
	}

	static void share(String text, int appId, String achievementId) {
		VendorPages.unavailable(null, "Sharing");
	}

	static void show(String text, int appId, String boardId, String score) {
		VendorPages.unavailable(null, "Sharing");
	}
}

final class SmsBindRouter {
	static void show() {
		VendorPages.unavailable(null, "Binding a phone by SMS");
	}
}

final class GameLauncher {
	static void show() {
		VendorPages.unavailable(null, "The game centre");
	}
}

final class HomeLauncher {
	static void launch(String appId) {
		VendorPages.unavailable(null, "The application's home page");
	}
}

final class AppLauncher {
	static void launch(int appId) {
		VendorPages.unavailable(null, "Starting another application");
	}
}

final class PlatformSelector {
	static void select(Object invitePage, Object platform) {
		VendorPages.unavailable(null, "Inviting through another platform");
	}
}

/** The download shows its progress dialog; the vendor's download server can't be had, so it answers 404. */
final class DownloadHelper {
	static void download(String url, String appName, String version, long size, Context ctx) {
		final DownloadProgressDialog dialog = new DownloadProgressDialog(appName + " " + version, ctx);
		dialog.show();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				dialog.getCallback().onResponseCode(0, 404);
			}
		});
	}
}
