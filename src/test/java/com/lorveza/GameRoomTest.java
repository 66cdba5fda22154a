package com.lorveza;

import static com.lorveza.BattleTest.hall;
import static com.lorveza.BattleTest.tapButton;
import static com.lorveza.BattleTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/** The hall's rooms entry, a room's info and ranking, and a fight from there that returns there, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameRoomTest {
	private CardScreens screens;

	@Before
	public void startServer() throws Exception {
		screens = new CardScreens();
		// the player has turned the novice guide off, which opens the rooms entry
		RuntimeEnvironment.getApplication().getSharedPreferences("player_info", 0).edit().putBoolean("novice_teach", false).commit();
	}

	@After
	public void stopServer() {
		screens.stop();
	}

	@Test
	public void theRoomsListTheRoomShowsItsRankingAndAFightStarts() {
		hall();
		tapButton("onGameRoom");
		GameRoom rooms = Robolectric.buildActivity(GameRoom.class, next("com.lorveza.GameRoom")).setup().get();
		ListView list = rooms.findViewById(R.id.Room_list);
		assertEquals(3, list.getAdapter().getCount());
		TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.room_name);
		assertEquals("新手房", name.getText().toString());

		// a swipe to the right opens the row's fight and enter buttons
		assertEquals(View.INVISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.btn_fight).getVisibility());
		float y = list.getChildAt(0).getHeight() / 2f;
		CardScreens.swipeRight(list, y);
		waitFor(() -> list.getAdapter().getView(0, null, list).findViewById(R.id.btn_fight).getVisibility() == View.VISIBLE, 20);

		tapRow(list, 0);
		RoomInfo room = Robolectric.buildActivity(RoomInfo.class, next("com.lorveza.RoomInfo")).setup().get();
		assertEquals("新手房", ((TextView) room.findViewById(R.id.room_info_room_name)).getText().toString());
		ListView ranking = room.findViewById(R.id.room_info_player_list);
		assertEquals(1, ranking.getAdapter().getCount());
		TextView first = ranking.getAdapter().getView(0, null, ranking).findViewById(R.id.room_info_list_player_name);
		assertEquals("fighter", first.getText().toString());

		// the fight opens the hall's screen on the battle; its result returns to the room
		room.findViewById(R.id.btn_fighting).performClick();
		Robolectric.buildActivity(MainActivity.class, next("com.lorveza.MainActivity")).setup();
		waitFor(() -> MainActivity.gameMode == 4, 400);
		BattleTest.toResult();
		tapButton("onGameRoom");
		Intent back = next("com.lorveza.RoomInfo");
		assertEquals(1, back.getIntExtra("room_sn", 0));

		// the room pauses the music as it goes; the hall opened from there plays it again
		Robolectric.buildActivity(RoomInfo.class, back).setup().pause();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(KaKa.bgMusic.isPlaying());
	}

	@Test
	public void aRoomAboveThePlayersLevelIsListedLastAndCannotBeEntered() {
		hall();
		tapButton("onGameRoom");
		GameRoom rooms = Robolectric.buildActivity(GameRoom.class, next("com.lorveza.GameRoom")).setup().get();
		ListView list = rooms.findViewById(R.id.Room_list);
		// the arena needs level 10: last in the list, and gone from the usable tab
		TextView last = list.getAdapter().getView(2, null, list).findViewById(R.id.room_name);
		assertEquals("竞技房", last.getText().toString());
		tapRow(list, 2);
		assertEquals("你的等级不符合房间限制", ShadowToast.getTextOfLatestToast());
		rooms.findViewById(R.id.btn_room_mode_usable).performClick();
		assertEquals(2, list.getAdapter().getCount());
		BattleTest.idle(1000);
		// the arena's screen doesn't open (only the rooms' list may come again)
		for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
			assertEquals("com.lorveza.GameRoom", started.getComponent().getClassName());
		}
	}

	@Test
	public void theRoomsShowTheBarWhoseCardButtonOpensMyCardsWhoseHomeButtonReturnsToTheHall() {
		hall();
		tapButton("onGameRoom");
		ActivityController<GameRoom> rooms = Robolectric.buildActivity(GameRoom.class, next("com.lorveza.GameRoom")).setup();
		waitFor(() -> KaKa.roomButton != null && KaKa.roomButton.isShown() && !KaKa.roomButton.isEnabled(), 20);

		// as on a phone: the rooms pause, my cards start, then the rooms stop and go
		KaKa.cardShopButton.performClick();
		Intent cards = next("com.lorveza.CardShop");
		rooms.pause();
		ActivityController<CardShop> shop = Robolectric.buildActivity(CardShop.class, cards).setup();
		rooms.stop().destroy();
		assertFalse(shop.get().isFinishing());
		// a touch on the screen shows the bar
		View root = KaKa.rootView;
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, root.getWidth() - 1, root.getHeight() - 1, 0));
		waitFor(() -> KaKa.cardShopButton.isShown() && !KaKa.cardShopButton.isEnabled(), 20);

		KaKa.homeButton.performClick();
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		shop.pause();
		ActivityController<MainActivity> hall = Robolectric.buildActivity(MainActivity.class, home).setup();
		shop.stop().destroy();
		assertFalse(hall.get().isFinishing());
		// the hall's next screen opens too, not KaKa
		assertTrue(KaKa.isForeground);
	}

	/** A finger down and up on a row of the list. */
	private static void tapRow(ListView list, int row) {
		View v = list.getChildAt(row);
		float x = v.getWidth() / 4f, y = v.getTop() + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		BattleTest.idle(500);
	}

	/** Waits for the screen that the reply opens. */
	private static Intent next(String activity) {
		waitFor(() -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return next != null && activity.equals(next.getComponent().getClassName());
		}, 100);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
