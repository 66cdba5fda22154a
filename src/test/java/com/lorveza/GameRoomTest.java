package com.lorveza;

import static com.lorveza.BattleTest.hall;
import static com.lorveza.BattleTest.tapButton;
import static com.lorveza.BattleTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;

/** The hall's rooms entry, a room's info and ranking, and a fight from there, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameRoomTest {
	private final GameServer server = new GameServer();

	@Before
	public void startServer() throws Exception {
		int[] ports = server.start(0, 0);
		System.setProperty("kaka.server.port", String.valueOf(ports[0]));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// the player has turned the novice guide off, which opens the rooms entry
		RuntimeEnvironment.getApplication().getSharedPreferences("player_info", 0).edit().putBoolean("first", false)
				.putBoolean("novice_teach", false).commit();
		KaKa.accountId = 0;
		KaKa.outputStream = null;
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("kaka.server.port");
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

		list.performItemClick(null, 0, 0);
		RoomInfo room = Robolectric.buildActivity(RoomInfo.class, next("com.lorveza.RoomInfo")).setup().get();
		assertEquals("新手房", ((TextView) room.findViewById(R.id.room_info_room_name)).getText().toString());
		ListView ranking = room.findViewById(R.id.room_info_player_list);
		assertEquals(1, ranking.getAdapter().getCount());
		TextView first = ranking.getAdapter().getView(0, null, ranking).findViewById(R.id.room_info_list_player_name);
		assertEquals("fighter", first.getText().toString());

		room.findViewById(R.id.btn_fighting).performClick();
		waitFor(() -> MainActivity.gameMode == 4, 400);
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
		list.performItemClick(null, 2, 2);
		assertEquals("你的等级不符合房间限制", ShadowToast.getTextOfLatestToast());
		rooms.findViewById(R.id.btn_room_mode_usable).performClick();
		assertEquals(2, list.getAdapter().getCount());
		BattleTest.idle(1000);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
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
