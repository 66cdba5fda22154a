// Stand-in for the WiEngine engine (no drawing): the running scene, the clock, input dispatch and screenshots.
package com.wiyun.engine.nodes;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.transitions.TransitionScene;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The clock is a Handler on the main Looper: while a scene runs and the director isn't paused, a frame every
 * 16 ms advances the actions and timers by the time that passed (under Robolectric, by idling the main looper).
 */
public class Director {

	public static interface IDirectorLifecycleListener {
		void onDirectorEnded();

		void onDirectorPaused();

		void onDirectorResumed();

		void onDirectorScreenCaptured(String filePath);

		void onSurfaceChanged(int width, int height);

		void onSurfaceCreated();

		void onSurfaceDestroyed();
	}

	private static final Director instance = new Director();
	private static float defaultInDensity = 1;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<IDirectorLifecycleListener> listeners = new CopyOnWriteArrayList<IDirectorLifecycleListener>();
	private volatile Scene runningScene;
	private volatile boolean paused;
	private boolean allowBackgroundRunning;
	private WYGLSurfaceView surfaceView;
	private GestureDetector gestureDetector;
	private Button pressed;
	private long lastFrame;
	private final Runnable frame = new Runnable() {
		public void run() {
			if (runningScene == null || paused)
				return;
			long now = SystemClock.uptimeMillis();
			tick(Math.min(0.25f, (now - lastFrame) / 1000f));
			lastFrame = now;
			handler.postDelayed(this, 16);
		}
	};

	public static Director getInstance() {
		return instance;
	}

	public static void setDefaultInDensity(float density) {
		defaultInDensity = density;
	}

	public void setAllowBackgroundRunning(boolean allow) {
		allowBackgroundRunning = allow;
	}

	public void addLifecycleListener(IDirectorLifecycleListener listener) {
		listeners.add(listener);
	}

	public void runWithScene(Scene scene) {
		replaceScene(scene);
	}

	/** A transition is skipped: its scene runs at once. */
	public void replaceScene(Scene scene) {
		runningScene = scene instanceof TransitionScene ? ((TransitionScene) scene).getInScene() : scene;
		startClock();
	}

	public void pause() {
		paused = true;
		handler.removeCallbacks(frame);
		for (IDirectorLifecycleListener l : listeners)
			l.onDirectorPaused();
	}

	public void resume() {
		paused = false;
		startClock();
		for (IDirectorLifecycleListener l : listeners)
			l.onDirectorResumed();
	}

	/**
	 * Drops the scene, the actions, the timers and the listeners. A call while the surface view in use belongs to
	 * a live activity comes from an older screen's onDestroy, after the next screen started its scene: it is ignored.
	 */
	public void end() {
		View v = surfaceView;
		if (v != null && v.getContext() instanceof Activity && !((Activity) v.getContext()).isDestroyed())
			return;
		runningScene = null;
		handler.removeCallbacks(frame);
		Action.stopAll();
		Scheduler.getInstance().clear();
		for (IDirectorLifecycleListener l : listeners)
			l.onDirectorEnded();
		listeners.clear();
		surfaceView = null;
	}

	private void startClock() {
		handler.removeCallbacks(frame);
		if (runningScene == null || paused)
			return;
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, 16);
	}

	/** One frame: actions and timers advance with LOCK held, their callbacks run after it is released. */
	void tick(float dt) {
		List<Runnable> events = new ArrayList<Runnable>();
		synchronized (BaseObject.LOCK) {
			Action.stepAll(dt, events);
			Scheduler.getInstance().tick(dt, events);
		}
		for (Runnable r : events)
			r.run();
	}

	Scene getRunningScene() {
		return runningScene;
	}

	/** The surface view's size once it is laid out, else the display's. */
	public WYSize getWindowSize() {
		View v = surfaceView;
		if (v != null && v.getWidth() > 0 && v.getHeight() > 0)
			return WYSize.make(v.getWidth(), v.getHeight());
		DisplayMetrics dm = (v != null ? v.getResources() : android.content.res.Resources.getSystem()).getDisplayMetrics();
		return WYSize.make(dm.widthPixels, dm.heightPixels);
	}

	public WYPoint convertToGL(float x, float y) {
		return WYPoint.make(x, getWindowSize().height - y);
	}

	/** Writes a small PNG at path on the next frame, then tells the listeners. */
	public void makeScreenshot(final String path) {
		handler.post(new Runnable() {
			public void run() {
				Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
				File file = new File(path);
				if (file.getParentFile() != null)
					file.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(file)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
				for (IDirectorLifecycleListener l : listeners)
					l.onDirectorScreenCaptured(path);
			}
		});
	}

	/** The WYGLSurfaceView in use, or null. */
	public View getSurfaceView() {
		return surfaceView;
	}

	/**
	 * The running scene's visible labels ("label TEXT"), tappable buttons ("button METHOD X,Y", the centre in
	 * the surface view's pixels, from its top-left corner) and sprites ("sprite TEXTURE X,Y").
	 */
	public List<String> describeRunningScene() {
		List<String> lines = new ArrayList<String>();
		Scene scene = runningScene;
		if (scene != null)
			describe(scene, getWindowSize().height, lines);
		return lines;
	}

	private static void describe(Node node, float height, List<String> lines) {
		if (!node.visible)
			return;
		if (node instanceof Label)
			lines.add("label " + ((Label) node).text);
		WYRect r = node.getBoundingBoxRelativeToWorld();
		String at = " " + Math.round(r.origin.x + r.size.width / 2) + "," + Math.round(height - (r.origin.y + r.size.height / 2));
		if (node instanceof Button && r.size.width > 0 && r.size.height > 0)
			lines.add("button " + ((Button) node).methodName + at);
		if (node instanceof Sprite && ((Sprite) node).texture != null)
			lines.add("sprite " + ((Sprite) node).texture.path + at);
		for (Node child : node.children)
			describe(child, height, lines);
	}

	private static void collect(Node node, List<Layer> layers, List<Button> buttons) {
		if (node instanceof Layer)
			layers.add((Layer) node);
		if (node instanceof Button && node.isShown())
			buttons.add((Button) node);
		for (Node child : node.children)
			collect(child, layers, buttons);
	}

	// Called by WYGLSurfaceView.

	public void surfaceCreated(WYGLSurfaceView view) {
		surfaceView = view;
		gestureDetector = null;
		for (IDirectorLifecycleListener l : listeners)
			l.onSurfaceCreated();
	}

	public void surfaceChanged(int width, int height) {
		for (IDirectorLifecycleListener l : listeners)
			l.onSurfaceChanged(width, height);
	}

	public void surfaceDestroyed() {
		for (IDirectorLifecycleListener l : listeners)
			l.onSurfaceDestroyed();
	}

	/**
	 * Down and up go to the touch-enabled layers; a down and up inside the same visible button (the last drawn
	 * on top) call its method first. Every event also goes to the gesture-enabled layers.
	 */
	public boolean dispatchTouch(MotionEvent event) {
		Scene scene = runningScene;
		if (scene == null)
			return false;
		List<Layer> layers = new ArrayList<Layer>();
		List<Button> buttons = new ArrayList<Button>();
		collect(scene, layers, buttons);
		WYPoint p = convertToGL(event.getX(), event.getY());
		Button hit = null;
		for (Button b : buttons)
			if (b.getBoundingBoxRelativeToWorld().containsPoint(p))
				hit = b;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pressed = hit;
			for (Layer l : layers)
				if (l.touchEnabled)
					l.wyTouchesBegan(event);
			break;
		case MotionEvent.ACTION_UP:
			Button b = pressed;
			pressed = null;
			if (b != null && b == hit)
				b.click();
			for (Layer l : layers)
				if (l.touchEnabled)
					l.wyTouchesEnded(event);
			break;
		case MotionEvent.ACTION_CANCEL:
			pressed = null;
			break;
		}
		for (Layer l : layers) {
			if (l.gestureEnabled) {
				gestures().onTouchEvent(event);
				break;
			}
		}
		return true;
	}

	private GestureDetector gestures() {
		if (gestureDetector == null) {
			gestureDetector = new GestureDetector(surfaceView.getContext(), new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onDown(MotionEvent e) {
					boolean handled = false;
					for (Layer l : gestureLayers())
						handled |= l.onDown(e);
					return handled;
				}

				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
					boolean handled = false;
					for (Layer l : gestureLayers())
						handled |= l.onScroll(e1, e2, dx, dy);
					return handled;
				}

				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
					boolean handled = false;
					for (Layer l : gestureLayers())
						handled |= l.onFling(e1, e2, vx, vy);
					return handled;
				}
			});
		}
		return gestureDetector;
	}

	private List<Layer> gestureLayers() {
		List<Layer> layers = new ArrayList<Layer>(), gesture = new ArrayList<Layer>();
		Scene scene = runningScene;
		if (scene != null)
			collect(scene, layers, new ArrayList<Button>());
		for (Layer l : layers)
			if (l.gestureEnabled)
				gesture.add(l);
		return gesture;
	}

	/** A key down goes to the key-enabled layers; true once one of them takes it. */
	public boolean dispatchKey(KeyEvent event) {
		Scene scene = runningScene;
		if (scene == null || event.getAction() != KeyEvent.ACTION_DOWN)
			return false;
		List<Layer> layers = new ArrayList<Layer>();
		collect(scene, layers, new ArrayList<Button>());
		boolean handled = false;
		for (Layer l : layers)
			if (l.keyEnabled)
				handled |= l.wyKeyDown(event);
		return handled;
	}
}
