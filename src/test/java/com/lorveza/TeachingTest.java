package com.lorveza;

import static com.lorveza.BattleTest.hall;
import static com.lorveza.BattleTest.idle;
import static com.lorveza.BattleTest.scene;
import static com.lorveza.BattleTest.tapButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** The hall's help entry: the tutorial pages through with a swipe and closes back to the hall. */
@RunWith(RobolectricTestRunner.class)
public class TeachingTest {
	private CardScreens screens;

	@Before
	public void startServer() throws Exception {
		screens = new CardScreens();
	}

	@After
	public void stopServer() {
		screens.stop();
	}

	@Test
	public void theTutorialPagesThroughAndCloses() throws Exception {
		hall();
		tapButton("onAllBtn");
		tapButton("onNoviceTeach");
		idle(1500);
		// the tutorial's hint, a second after it opens, on its own timer
		BattleTest.waitFor(() -> ShadowToast.getLatestToast() != null, 100);
		assertEquals(5, MainActivity.gameMode);
		assertEquals(0, page());

		swipe(-300);
		assertEquals(1, page());
		swipe(-300);
		assertEquals(2, page());
		swipe(300);
		assertEquals(1, page());

		tapButton("onBack");
		idle(1500);
		assertTrue(scene(), scene().contains("button onStartGame"));
	}

	/** The page that the tutorial shows. */
	private static int page() throws Exception {
		Field scene = Director.class.getDeclaredField("runningScene");
		scene.setAccessible(true);
		Teaching teaching = find(scene.get(Director.getInstance()));
		Field index = Teaching.class.getDeclaredField("m_nPageIndex");
		index.setAccessible(true);
		return index.getInt(teaching);
	}

	private static Teaching find(Object node) throws Exception {
		if (node instanceof Teaching) {
			return (Teaching) node;
		}
		Field children = Node.class.getDeclaredField("children");
		children.setAccessible(true);
		for (Object child : (List<?>) children.get(node)) {
			Teaching t = find(child);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	/** A quick horizontal drag across the middle of the screen, then the slide runs out. */
	private static void swipe(float dx) {
		float x = Director.getInstance().getWindowSize().width / 2 - dx / 2, y = 240;
		long t = SystemClock.uptimeMillis();
		Director.getInstance().dispatchTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			Director.getInstance().dispatchTouch(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, y, 0));
		}
		Director.getInstance().dispatchTouch(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
		idle(1000);
	}
}
