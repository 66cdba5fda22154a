package com.lorveza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdSetEnum;
import com.wiyun.engine.nodes.Director;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Stand-in for the phone's screen and finger (not part of the game): runs an Activity (KaKa unless
 * -Dstart.activity names another, with the extras -Dstart.extras=KEY=VALUE,... (a number is an
 * int) and the order -Dstart.payment=ID,NAME,AMOUNT, as channel -Dstart.channel) under Robolectric
 * on an 800x480 screen, beside the game server's and the UC SDK's stand-ins, reads commands from
 * standard input, one a line (tap TEXT-OR-ID, type ID TEXT, back, wait MS, screen, server silent|answers), and after each
 * prints the foreground Activity and what its windows and the engine scene show, and writes the
 * screen to target/start/NNN.png. It ends at the end of input.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w533dp-h320dp-land-hdpi", shadows = Start.PhoneActivity.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	private Activity resumed;
	private int shot;
	private int toasts;
	private String nd = System.getProperty("start.nd", "");

	/** The phone's Activity: removeDialog closes the dialog, as on a phone (Robolectric's only forgets it). */
	@Implements(Activity.class)
	public static class PhoneActivity extends ShadowActivity {
		@Implementation
		protected void removeDialog(int id) {
			if (getDialogById(id) != null) {
				getDialogById(id).dismiss();
			}
			super.removeDialog(id);
		}
	}

	public static void main(String[] args) {
		// Robolectric loads the Android side from java.class.path; the AAR's classes.jar joins it here.
		System.setProperty("java.class.path", System.getProperty("java.class.path") + File.pathSeparator + System.getProperty("start.classpath", ""));
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		// What the phone stored and the server kept in the last run is still there (delete target/start to begin anew).
		File saved = new File("target/start");
		File data = RuntimeEnvironment.getApplication().getDataDir();
		copy(new File(saved, "data"), data);
		standin.GameServer server = startGameServer(new File(saved, "server.state"));
		// The phone has a mounted SD card, and each sound or video plays for two seconds; the hall's
		// music, which loops, plays for a day (Robolectric's player adds a pending end at each round
		// of a loop, until the main looper does nothing else).
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final DataSource music = DataSource.toDataSource("android.resource://com.lorveza/" + R.raw.music);
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(source.equals(music) ? 86400000 : 2000, 0);
			}
		});
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityResumed(Activity a) {
				resumed = a;
			}

			public void onActivityCreated(Activity a, Bundle b) {
			}

			public void onActivityStarted(Activity a) {
			}

			public void onActivityPaused(Activity a) {
			}

			public void onActivityStopped(Activity a) {
			}

			public void onActivitySaveInstanceState(Activity a, Bundle b) {
			}

			public void onActivityDestroyed(Activity a) {
				if (a == resumed) {
					resumed = null;
				}
			}
		});
		KaKa.accountId = Long.getLong("start.channel", 0L);
		Intent intent = new Intent().setClassName("com.lorveza", System.getProperty("start.activity", "com.lorveza.KaKa"));
		for (String extra : System.getProperty("start.extras", "").split(",")) {
			String[] kv = extra.split("=", 2);
			if (kv.length == 2) {
				if (kv[1].matches("-?\\d+")) {
					intent.putExtra(kv[0], Integer.parseInt(kv[1]));
				} else {
					intent.putExtra(kv[0], kv[1]);
				}
			}
		}
		String[] payment = System.getProperty("start.payment", "").split(",");
		if (payment.length == 3) {
			intent.putExtra("com.mappn.sdk.paymentinfo", new com.vellazo.sdk.payment.PaymentInfo2(payment[0], payment[1], Integer.parseInt(payment[2])));
		}
		launch(intent);
		idle(100);
		print("start");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] words = line.split(" ", 3);
			try {
				if (words[0].equals("tap")) {
					float[] at = point(line.substring(4).trim());
					finger(at, at);
					// a list's row takes the tap once its pressed state ends
					idle(ViewConfiguration.getPressedStateDuration());
				} else if (words[0].equals("type")) {
					((EditText) find(words[1], true)).setText(words.length > 2 ? words[2] : "");
				} else if (words[0].equals("focus")) {
					// the view takes the focus, as a finger on a field gives it; with done, the keyboard's done key follows
					View v = find(words[1], true);
					v.requestFocus();
					if (words.length > 2 && words[2].equals("done")) {
						((TextView) v).onEditorAction(EditorInfo.IME_ACTION_DONE);
					}
				} else if (words[0].equals("back")) {
					// the key goes to the top-most window that takes focus (not a plain popup)
					List<View> roots = roots();
					View top = roots.get(0);
					for (int i = roots.size() - 1; i > 0; i--) {
						if ((((WindowManager.LayoutParams) roots.get(i).getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
							top = roots.get(i);
							break;
						}
					}
					top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
					top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				} else if (words[0].equals("swipe")) {
					// a quick drag from a point or a view to X,Y, or by +DX,+DY
					float[] from = point(words[1]), to = point(words[2].replace("+", ""));
					if (words[2].matches("[+-].*")) {
						to = new float[] {from[0] + to[0], from[1] + to[1]};
					}
					finger(from, to);
				} else if (words[0].equals("wait")) {
					idle(Long.parseLong(words[1]));
				} else if (words[0].equals("server")) {
					// the game server stops answering ("server silent") or answers again ("server answers")
					server.silent = words[1].equals("silent");
				} else if (!words[0].equals("screen")) {
					System.out.println("unknown command: " + line);
				}
			} catch (Exception e) {
				System.out.println("failed: " + e);
			}
			idle(100);
			print(line);
		}
		server.save(new File(saved, "server.state"));
		copy(data, new File(saved, "data"));
	}

	private static void copy(File from, File to) throws java.io.IOException {
		if (from.isDirectory()) {
			to.mkdirs();
			for (File f : from.listFiles()) {
				copy(f, new File(to, f.getName()));
			}
		} else if (from.isFile()) {
			java.nio.file.Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/** The game-server and UC-server stand-ins start here, on 127.0.0.1 (the server_ip and ucsdk_debug_* settings). */
	private static standin.GameServer startGameServer(File state) throws Exception {
		standin.GameServer server = new standin.GameServer();
		if (state.isFile()) {
			server.load(state);
		}
		server.start(9001, 9002);
		new standin.uc.UcServer(9012);
		return server;
	}

	/**
	 * Starts the Activity the intent names, or else the one whose filter in the manifest takes it (as
	 * the phone resolves an implicit Intent), on top of the others; as on the phone, the one below
	 * stops after.
	 */
	private void launch(Intent intent) throws ClassNotFoundException {
		if (intent.getComponent() == null) {
			android.content.pm.ResolveInfo taker = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
			if (taker == null) {
				throw new ClassNotFoundException("no Activity takes " + intent);
			}
			intent = new Intent(intent).setClassName(taker.activityInfo.packageName, taker.activityInfo.name);
		}
		ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1).pause();
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		stack.add(Robolectric.buildActivity(cls, intent).setup());
		if (below != null) {
			below.stop();
		}
	}

	/**
	 * Lets the clock run for ms, in small steps, so that worker threads and timers keep up; like the
	 * phone, starts the Activities asked for and returns to the one below when the top one finishes.
	 */
	private void idle(long ms) throws Exception {
		for (long t = 0; t <= ms; t += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
				try {
					if (Intent.ACTION_GET_CONTENT.equals(next.getAction()) && !stack.isEmpty()) {
						// the phone's gallery: the user picks its one picture, a plain square
						Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
						picture.eraseColor(0xFF3FBF7F);
						shadowOf(stack.get(stack.size() - 1).get()).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra("data", picture));
						continue;
					}
					launch(next);
				} catch (Exception e) {
					System.out.println("cannot start " + next + ": " + e);
				}
			}
			RuntimeException thrown = null;
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (!stack.get(i).get().isFinishing()) {
					continue;
				}
				boolean top = i == stack.size() - 1;
				ActivityController<? extends Activity> finished = stack.remove(i);
				// the ones below the top were paused and stopped when the next one started; the top
				// stops after the one below it resumes
				if (top) {
					finished.pause();
					if (!stack.isEmpty()) {
						// the result goes back to the one that started it for a result
						try {
							shadowOf(stack.get(stack.size() - 1).get()).receiveResult(finished.get().getIntent(),
									shadowOf(finished.get()).getResultCode(), shadowOf(finished.get()).getResultIntent());
						} catch (RuntimeException e) {
							// passed over only where no request matches: an Activity not started for a result
							if (!String.valueOf(e.getMessage()).startsWith("No intent matches")) {
								thrown = e;
							}
						}
						stack.get(stack.size() - 1).restart().resume();
					}
					finished.stop();
				}
				// like the phone, close the windows the finished Activity left open: dialogs (its token)
				// and popups (its window's)
				Object token = finished.get().getWindow().getAttributes().token;
				Object windowToken = finished.get().getWindow().getDecorView().getWindowToken();
				finished.destroy();
				for (View v : new ArrayList<View>(WindowManagerGlobal.getInstance().getWindowViews())) {
					Object vToken = v.getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) v.getLayoutParams()).token : null;
					if (vToken != null && (vToken == token || vToken == windowToken)) {
						WindowManagerGlobal.getInstance().removeView(v, true);
					}
				}
			}
			if (thrown != null) {
				throw thrown;
			}
			if (!nd.isEmpty() && KaKa.accountId == 41 && NdCommplatform.getInstance().isLogined() && resumed instanceof MainActivity) {
				callNd(nd, resumed);
				nd = "";
			}
			if (t < ms) {
				Thread.sleep(20);
			}
		}
	}

	/**
	 * -Dstart.nd=NAME[:ARG]: the NdCommplatform entry NAME, called once on the foreground Activity
	 * when channel 41 is logged in and the hall shows, with README's arguments (ARG: ndEnterSetting's
	 * NdSetEnum value, ndEnterUserSpace's uin).
	 */
	private static void callNd(String name, Activity a) {
		NdCommplatform nd = NdCommplatform.getInstance();
		String[] call = name.split(":", 2);
		int appId = nd.getAppId();
		NdMiscCallbackListener.OnLoginProcessListener login = code -> System.out.println("nd: login " + code);
		NdCallbackListener<Object> bought = new NdCallbackListener<Object>() {
			public void callback(int code, Object result) {
				System.out.println("nd: bought " + code);
			}
		};
		int code = 0;
		switch (call[0]) {
		case "ndEnterAccountManage": code = nd.ndEnterAccountManage(a, login); break;
		case "ndSwitchAccount": nd.ndSwitchAccount(a, login); break;
		case "ndGuestRegist": code = nd.ndGuestRegist(a, "KaKa", login); break;
		case "ndEnterUserSpace": code = nd.ndEnterUserSpace(a, call.length > 1 ? call[1] : nd.getLoginUin()); break;
		case "ndOpenLeaderBoard": code = nd.ndOpenLeaderBoard(a, nd.getLoginUin(), 0); break;
		case "ndOpenAchievement": code = nd.ndOpenAchievement(a, 0); break;
		case "ndEnterSetting": code = nd.ndEnterSetting(NdSetEnum.valueOf(call.length > 1 ? call[1] : "PASS_MANAGE"), a); break;
		case "ndEnterFriendCenter": code = nd.ndEnterFriendCenter(appId, a); break;
		case "ndEnterUserSetting": code = nd.ndEnterUserSetting(appId, a); break;
		case "ndEnterAppUserCenter": code = nd.ndEnterAppUserCenter(a, appId); break;
		case "ndEnterVirtualShop": nd.ndEnterVirtualShop(null, 0, 0, a); break;
		case "ndInviteFriend": code = nd.ndInviteFriend("KaKa", a); break;
		case "ndUserFeedback": code = nd.ndUserFeedback(a); break;
		case "ndBuyCommodity": code = nd.ndBuyCommodity("4", "40金币", 1, a, bought); break;
		case "ndEnterBindPhoneNumber": code = nd.ndEnterBindPhoneNumber(appId, "KaKa", a); break;
		case "ndEnterRecharge": code = nd.ndEnterRecharge(appId, "", a); break;
		case "ndEnterAppCenter": code = nd.ndEnterAppCenter(appId, a); break;
		case "ndEnterAppBBS": code = nd.ndEnterAppBBS(a, appId); break;
		default: System.out.println("nd: no entry " + name); return;
		}
		System.out.println("nd: " + name + " returns " + code);
	}

	/**
	 * The shown windows, bottom first, as on a phone: each Activity's window, in the order they
	 * came, with its dialogs over it and each window's popups over that window, whenever they came.
	 */
	private static List<View> roots() {
		List<View> shown = new ArrayList<View>();
		for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
			if (v.isShown()) {
				shown.add(v);
			}
		}
		List<View> roots = new ArrayList<View>();
		for (View v : shown) {
			if (isBase(v)) {
				stack(v, shown, roots);
			}
		}
		// a window whose owner shows no window lies on top
		for (View v : shown) {
			if (!roots.contains(v)) {
				roots.add(v);
			}
		}
		return roots;
	}

	/** Adds the window, then over it those it owns: an Activity's dialogs (its token), a window's popups (its window's). */
	private static void stack(View window, List<View> shown, List<View> roots) {
		roots.add(window);
		Object token = isBase(window) ? ((WindowManager.LayoutParams) window.getLayoutParams()).token : null;
		for (View v : shown) {
			Object owner = ((WindowManager.LayoutParams) v.getLayoutParams()).token;
			if (!isBase(v) && !roots.contains(v) && owner != null && (owner == token || owner == window.getWindowToken())) {
				stack(v, shown, roots);
			}
		}
	}

	private static boolean isBase(View root) {
		return root.getLayoutParams() instanceof WindowManager.LayoutParams
				&& ((WindowManager.LayoutParams) root.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
	}

	private static String idName(View v) {
		if (v.getId() == View.NO_ID || v.getId() == 0) {
			return null;
		}
		if (v.getId() >>> 24 == 0) {
			// an id the code sets with a number alone
			return String.valueOf(v.getId());
		}
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (Exception e) {
			return null;
		}
	}

	/** The top-most shown view whose id name (or number) or text is key, else whose text holds key. */
	private static View find(String key, boolean byIdOnly) {
		List<View> roots = roots();
		for (int part = 0; part < (byIdOnly ? 1 : 2); part++) {
			for (int i = roots.size() - 1; i >= 0; i--) {
				View found = find(roots.get(i), key, byIdOnly, part == 1);
				if (found != null) {
					return found;
				}
			}
		}
		throw new IllegalArgumentException("nothing shows " + key);
	}

	private static View find(View v, String key, boolean byIdOnly, boolean part) {
		if (!v.isShown()) {
			return null;
		}
		String text = !byIdOnly && v instanceof TextView ? ((TextView) v).getText().toString() : null;
		// type: by id name, or a field without an id by its hint (or a part of it)
		boolean hint = byIdOnly && v instanceof EditText && idName(v) == null && String.valueOf(((EditText) v).getHint()).contains(key);
		if (!part && (key.equals(idName(v)) || hint) || text != null && (part ? text.contains(key) : text.equals(key))) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
				View found = find(((ViewGroup) v).getChildAt(i), key, byIdOnly, part);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Where a finger touches key on the screen: X,Y, an engine button's centre, or the middle of a view's shown part. */
	private static float[] point(String key) {
		if (key.matches("-?\\d+,-?\\d+")) {
			String[] xy = key.split(",");
			return new float[] {Float.parseFloat(xy[0]), Float.parseFloat(xy[1])};
		}
		View v = null;
		float x = 0, y = 0;
		for (String line : Director.getInstance().describeRunningScene()) {
			String[] parts = line.split(" ");
			if (parts[0].equals("button") && parts[1].equals(key)) {
				v = Director.getInstance().getSurfaceView();
				x = Float.parseFloat(parts[2].split(",")[0]);
				y = Float.parseFloat(parts[2].split(",")[1]);
				break;
			}
		}
		Rect shown = new Rect();
		if (v == null) {
			v = find(key, false);
			if (!v.getGlobalVisibleRect(shown)) {
				throw new IllegalArgumentException(key + " is off the screen");
			}
			x = shown.exactCenterX();
			y = shown.exactCenterY();
		} else {
			v.getGlobalVisibleRect(shown);
			x += shown.left;
			y += shown.top;
		}
		Rect at = frame(v.getRootView());
		return new float[] {at.left + x, at.top + y};
	}

	/** Where the window manager puts a window on the screen: by its gravity. */
	private static Rect frame(View root) {
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
		android.util.DisplayMetrics screen = root.getResources().getDisplayMetrics();
		Rect at = new Rect();
		Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.LEFT : lp.gravity, root.getWidth(), root.getHeight(),
				new Rect(0, 0, screen.widthPixels, screen.heightPixels), lp.x, lp.y, at);
		return at;
	}

	/**
	 * A finger on the top-most window under it: down at from, moves to to in 100 ms, up. As on a
	 * phone, a touch-modal window above it (a dialog, a focusable popup) takes the touch as one
	 * outside its frame, and no window below gets it.
	 */
	private static void finger(float[] from, float[] to) {
		List<View> roots = roots();
		View root = roots.get(0);
		for (int i = roots.size() - 1; i > 0; i--) {
			if (frame(roots.get(i)).contains((int) from[0], (int) from[1]) || (((WindowManager.LayoutParams) roots.get(i).getLayoutParams()).flags
					& (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0) {
				root = roots.get(i);
				break;
			}
		}
		Rect at = frame(root);
		long now = SystemClock.uptimeMillis();
		int steps = from[0] == to[0] && from[1] == to[1] ? 1 : 5;
		for (int i = 0; i <= steps; i++) {
			float x = from[0] + (to[0] - from[0]) * i / steps - at.left, y = from[1] + (to[1] - from[1]) * i / steps - at.top;
			MotionEvent event = MotionEvent.obtain(now, now + 100 / steps * i, i == 0 ? MotionEvent.ACTION_DOWN : i == steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, y, 0);
			event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
			root.dispatchTouchEvent(event);
		}
	}

	private void print(String command) throws Exception {
		System.out.println("> " + command);
		System.out.println("activity: " + (resumed == null ? "none" : resumed.getClass().getName()));
		for (View root : roots()) {
			System.out.println("window: " + root.getClass().getSimpleName());
			describe(root, "  ");
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		for (String line : Director.getInstance().describeRunningScene()) {
			System.out.println("scene: " + line);
		}
		if (KaKa.bgMusic != null && KaKa.bgMusic.isPlaying()) {
			System.out.println("music: playing");
		}
		File file = new File(String.format("target/start/%03d.png", shot++));
		file.getParentFile().mkdirs();
		// only the windows on screen: not those of the stopped Activities below the top one
		List<Object> stopped = new ArrayList<Object>();
		for (ActivityController<? extends Activity> c : stack) {
			if (c.get() != resumed) {
				stopped.add(c.get().getWindow().getDecorView());
				stopped.add(c.get().getWindow().getAttributes().token);
				stopped.add(c.get().getWindow().getDecorView().getWindowToken());
			}
		}
		stopped.removeIf(o -> o == null);
		List<View> roots = roots();
		roots.removeIf(v -> stopped.contains(v) || v.getLayoutParams() instanceof WindowManager.LayoutParams
				&& stopped.contains(((WindowManager.LayoutParams) v.getLayoutParams()).token));
		if (!roots.isEmpty()) {
			View base = roots.get(0);
			Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			for (View root : roots) {
				Rect at = frame(root);
				canvas.save();
				canvas.translate(at.left, at.top);
				root.draw(canvas);
				canvas.restore();
			}
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("png: " + file.getPath());
		}
	}

	private static void describe(View v, String indent) {
		if (!v.isShown()) {
			return;
		}
		String id = idName(v);
		if (v instanceof EditText) {
			System.out.println(indent + "edit " + id + " \"" + ((EditText) v).getText() + "\"");
		} else if (v instanceof CompoundButton) {
			System.out.println(indent + "check \"" + ((CompoundButton) v).getText() + "\" " + (((CompoundButton) v).isChecked() ? "on" : "off"));
		} else if (v instanceof Button) {
			System.out.println(indent + "button \"" + ((Button) v).getText() + "\"" + (v.isEnabled() ? "" : " (off)"));
		} else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + "text \"" + ((TextView) v).getText() + "\"");
		} else if (v.isClickable() && id != null) {
			System.out.println(indent + "button " + id);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				describe(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}
}
