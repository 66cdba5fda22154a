/*
 * Builds the room selection screen. onCreate loads the bitmaps, restores the saved mode filter
 * (roomType) and usable-only toggle (usedMode) from the room_info preferences, styles the tabs and
 * calls setupViews. setupViews marks each KaKa.itemEntries entry usable for the player's level,
 * sorts the entries and has buildRoomData turn them into RoomEntry objects split into per-mode and
 * usable-only static arrays. The list adapter and tab listeners read those arrays, bindRoomView
 * fills each row, and requestRoom sends the join request for a chosen room. Bitmaps are recycled
 * in onDestroy and reloaded by the next onCreate.
 */
package com.lorveza;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Timer;

/**
 * Room list screen. The room arrays are static and rebuilt on each onCreate. allRooms follows
 * KaKa.itemEntries index for index. Every filtered array holds the same RoomEntry objects as
 * allRooms, in the same relative order.
 */
public class GameRoom extends Activity {
	private Bitmap backgroundBitmap;
	public static Handler messageHandler;
	/**
	 * Set to 1 just before the delayed RoomRefreshTask is scheduled in onCreate.
	 */
	int refreshState = 0;
	/**
	 * These hold 1, 2 and 3 and are used as tab image indices, message codes and the value written
	 * to KaKa.currentActivityState.
	 */
	private final int codeOne = 1;
	private final int codeTwo = 2;
	private final int codeThree = 3;
	public static RoomEntry[] allRooms;
	public static RoomEntry[] normalModeRooms;
	public static RoomEntry[] heroModeRooms;
	public static RoomEntry[] competitiveRooms;
	public static RoomEntry[] groupRooms;
	/**
	 * The usable arrays keep only rooms that passed isRoomAvailable when they were built. The mode
	 * arrays keep rooms whose mode is 1, 2, 3 or 4.
	 */
	public static RoomEntry[] usableRooms;
	public static RoomEntry[] usableNormalRooms;
	public static RoomEntry[] usableHeroRooms;
	public static RoomEntry[] usableCompetitiveRooms;
	public static RoomEntry[] usableGroupRooms;
	/**
	 * Tallies filled by buildRoomData and used by splitRoomsByType to size each array exactly.
	 * They are instance fields starting at zero, so the build is expected to run once per
	 * instance.
	 */
	private int usableCount = 0;
	private int normalModeCount = 0;
	private int usableNormalCount = 0;
	private int heroModeCount = 0;
	private int usableHeroCount = 0;
	private int competitiveCount = 0;
	private int usableCompetitiveCount = 0;
	private int groupCount = 0;
	private int usableGroupCount = 0;
	Button btnAllRoom;
	/**
	 * Each tab has four images. The tab matching the current roomType uses [2] and [3], every
	 * other tab uses [0] and [1].
	 */
	Bitmap[] allRoomBtnImages = new Bitmap[4];
	Button btnNormalMode;
	Bitmap[] normalModeBtnImages = new Bitmap[4];
	Button btnHeroMode;
	Bitmap[] heroModeBtnImages = new Bitmap[4];
	Button btnCompetitiveMode;
	Bitmap[] competitiveModeBtnImages = new Bitmap[4];
	Button btnGroupMode;
	Bitmap[] groupModeBtnImages = new Bitmap[4];
	static RoomListAdapter roomAdapter;
	private ListView roomListView;
	private Timer uiTimer;
	/**
	 * 0 shows all modes and 1-4 select one RoomEntry.mode. The value is saved under room_type.
	 */
	public static int roomType = 0;
	/**
	 * 0 lists every room and 1 only usable ones. The value is saved under used.
	 */
	public static int usedMode = 0;
	private final String roomInfoPrefName = "room_info";
	private final String usedKey = "used";
	private final String roomTypeKey = "room_type";
	/**
	 * Static and indexed by mode minus one. buildRoomData reads it, so onCreate must load it
	 * before setupViews runs.
	 */
	public static Bitmap[] modeIcons = new Bitmap[4];
	Bitmap[] roomModeAllImages = new Bitmap[4];
	Bitmap[] roomModeUsableImages = new Bitmap[4];
	Bitmap gestureIcon;
	public static Timer refreshTimer;
	public static boolean pending = false;
	/**
	 * Room index last passed to requestRoom.
	 */
	public static int selectedRoom = 0;
	Button btnFight;
	Bitmap[] fightBtnImages = new Bitmap[3];
	Button btnInRoom;
	Bitmap[] inRoomBtnImages = new Bitmap[3];
	/**
	 * Receives the codes posted through sendUiMessage; this class sends codes 2 and 3.
	 */
	public Handler uiHandler = new GameRoomHandler(this);

	/**
	 * Bubble sort on sortOrder, in place. The strict comparison never swaps equal keys, so ties
	 * keep their order. A null array is skipped. Example: orders 3,1,2 become 1,2,3 after the
	 * first pass (swap at j=0, then at j=1); the remaining passes change nothing.
	 */
	private static void sortAscending(app.model.RoomData[] ahs) {
		if (ahs != null) {
			for (int i = 0; i < ahs.length; i++) {
				for (int j = 0; j < ahs.length - 1; j++) {
					if (ahs[j].sortOrder > ahs[j + 1].sortOrder) {
						app.model.RoomData temp = ahs[j];
						ahs[j] = ahs[j + 1];
						ahs[j + 1] = temp;
					}
				}
			}
		}
	}

	/**
	 * Compares the player's level with the room's band. maxLevel 0 means no upper limit, and the
	 * second test then reduces to level < minLevel. Example: min 10, max 0 is open from level 10
	 * upward; min 10, max 20 is closed at 9 and at 21.
	 */
	private static boolean isRoomAvailable(app.model.RoomData room) {
		boolean isOpen = true;
		short level = KaKa.playerData.level;
		short maxLevel = room.maxLevel;
		short minLevel = room.minLevel;
		if (maxLevel != 0) {
			if (level < minLevel || level > maxLevel) {
				isOpen = false;
			}
		} else if (level != minLevel && level <= minLevel) {
			isOpen = false;
		}
		return isOpen;
	}

	static {
		// Class initialisation leaves every room array null until buildRoomData runs, and creates
		// one refresh handler shared by all instances.
		usableRooms = null;
		allRooms = null;
		normalModeRooms = null;
		usableNormalRooms = null;
		heroModeRooms = null;
		usableHeroRooms = null;
		competitiveRooms = null;
		usableCompetitiveRooms = null;
		groupRooms = null;
		usableGroupRooms = null;
		roomType = 0;
		usedMode = 0;
		modeIcons = new Bitmap[4];
		selectedRoom = 0;
		messageHandler = new GameRoomRefreshHandler();
	}

	/**
	 * Copies expanded flags from allRooms into each mode array, then into usableRooms and the
	 * usable mode arrays. Each walk pairs allRooms index i with a running target index. It
	 * therefore needs the filtered arrays built in allRooms order with the same availability
	 * results; otherwise flags land on the wrong rows or the index runs past an array's end.
	 */
	static void syncRoomSelection() {
		copyExpandedState(1, normalModeRooms);
		copyExpandedState(2, heroModeRooms);
		copyExpandedState(3, competitiveRooms);
		copyExpandedState(4, groupRooms);
		// idx advances only on usable rooms, so it is the matching position in usableRooms.
		int idx = 0;
		for (int i = 0; i < KaKa.roomCount; i++) {
			if (isRoomAvailable(KaKa.itemEntries[i])) {
				usableRooms[idx].expanded = allRooms[i].expanded;
				idx += 1;
			}
		}
		setRoomSearchData(1, usableNormalRooms);
		setRoomSearchData(2, usableHeroRooms);
		setRoomSearchData(3, usableCompetitiveRooms);
		setRoomSearchData(4, usableGroupRooms);
	}

	/**
	 * Records the chosen index first, then builds a 14-byte request. The header is at offset 0,
	 * the player id is copied from offset 8 and the room index from offset 12. After sending, it
	 * shows a dialog over KaKa.rootView.
	 */
	static void requestRoom(int roomIndex) {
		GameRoom.selectedRoom = roomIndex;
		// The first header field, 14, equals the length of the packet array built below.
		protocol.PacketHeader header = new protocol.PacketHeader((short) 14, (byte) 1, (byte) 2, (short) 103, (short) 1);
		byte[] packet = new byte[14];
		System.arraycopy(header.toBytes(), 0, packet, 0, header.toBytes().length);
		System.arraycopy(protocol.PacketHeader.longToBytes(KaKa.playerData.playerId), 0, packet, 8,
				protocol.PacketHeader.longToBytes(KaKa.playerData.playerId).length);
		System.arraycopy(protocol.PacketHeader.longToBytes(roomIndex), 0, packet, 12,
				protocol.PacketHeader.longToBytes(roomIndex).length);
		KaKa.sendBytes(packet);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "\u8bfb\u53d6\u4e2d......");
	}

	/**
	 * Writes each mode-matching room's expanded flag into the next slot of target. target needs at
	 * least as many slots as there are rooms with that mode, which splitRoomsByType guarantees for
	 * the mode arrays.
	 */
	static void copyExpandedState(int mode, RoomEntry[] target) {
		int idx = 0;
		for (int i = 0; i < KaKa.roomCount; i++) {
			if (allRooms[i].mode == mode) {
				target[idx].expanded = allRooms[i].expanded;
				idx += 1;
			}
		}
	}

	/**
	 * Sizes the background and mode icon through KaKa scaling, then sets the title, description,
	 * level and status texts. When a view is given, it also stores that row's two buttons in the
	 * activity's btnFight and btnInRoom fields, so those fields refer to the most recently bound
	 * row.
	 */
	static void bindRoomView(GameRoom room, RoomViewHolder holder, RoomEntry item, View view) {
		KaKa.setAbsoluteLayout(holder.background, KaKa.scaleWidth(item.background), KaKa.scaleHeight(item.background), 0, 0);
		holder.background.setBackgroundDrawable(KaKa.toDrawable(item.background));
		holder.nameText.setText(item.title);
		holder.infoText.setText(item.description);
		KaKa.setAbsoluteLayout(holder.modeIcon, KaKa.scaleWidth(item.modeIcon), KaKa.scaleHeight(item.modeIcon),
				KaKa.scaleDp(120.0F), KaKa.toScaledPixels(20.0F));
		holder.modeIcon.setBackgroundDrawable(KaKa.toDrawable(item.modeIcon));
		holder.levelText.setText(item.levelText);
		holder.peopleCountText.setText(item.statusText);
		// With a null view only the holder's images and texts are updated.
		if (view != null) {
			room.btnFight = (Button) view.findViewById(R.id.btn_fight);
			room.btnInRoom = (Button) view.findViewById(R.id.btn_in_room);
			room.sendUiMessage(3);
			// Both buttons are reset to visible (0) and enabled first, so every bind starts from
			// the same state. Rooms with isLocked false then get disabled buttons, and rows not
			// expanded hide them with visibility 4, which keeps their layout space.
			room.btnFight.setVisibility(0);
			room.btnInRoom.setVisibility(0);
			room.btnFight.setEnabled(true);
			room.btnInRoom.setEnabled(true);
			if (!item.isLocked) {
				room.btnFight.setEnabled(false);
				room.btnInRoom.setEnabled(false);
			}
			if (!item.expanded) {
				room.btnFight.setVisibility(4);
				room.btnInRoom.setVisibility(4);
			}
			// New listeners are created on each bind with this row's item, so a click acts on the
			// room shown in that row.
			room.btnFight.setOnClickListener(new JoinRoomClickListener(room, item));
			room.btnInRoom.setOnClickListener(new RoomEnterClickListener(room, item));
		}
	}

	/**
	 * Order matters here. The usable flags must be set before sortUsableFirst reads them, and both
	 * sorts must finish before buildRoomData, so that allRooms[i] is built from the sorted
	 * itemEntries[i].
	 */
	private void setupViews() {
		LinearLayout layoutAll = (LinearLayout) findViewById(R.id.layout_all);
		// -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
		layoutParams.setMargins(0, 0, KaKa.scaleDp(26.7F), 0);
		layoutParams.weight = 2.0F;
		layoutAll.setLayoutParams(layoutParams);

		roomListView = (ListView) findViewById(R.id.Room_list);
		KaKa.setLinearLayout(roomListView, -2, -2, KaKa.scaleDp(7.3F), KaKa.toScaledPixels(1.3F),
				KaKa.scaleDp(20.0F), KaKa.toScaledPixels(6.6F));

		for (int i = 0; i < KaKa.itemEntries.length; i++) {
			if (isRoomAvailable(KaKa.itemEntries[i])) {
				KaKa.itemEntries[i].usable = true;
			} else {
				KaKa.itemEntries[i].usable = false;
			}
		}
		// Sorting by sortOrder first and then moving usable entries ahead leaves the usable rooms
		// in sortOrder at the front.
		sortAscending(KaKa.itemEntries);
		sortUsableFirst(KaKa.itemEntries);

		buildRoomData();

		// The adapter is created after buildRoomData, so the arrays it reads already exist.
		roomAdapter = new RoomListAdapter(this, this);
		roomListView.setAdapter(roomAdapter);
		roomListView.setOnItemClickListener(new RoomListItemClickListener(this));

		LinearLayout layoutTop = (LinearLayout) findViewById(R.id.layout_top);
		KaKa.setLinearLayout(layoutTop, -1, -2, 0, KaKa.toScaledPixels(4.7F), KaKa.scaleDp(26.7F), 0);
		Button btnModeUsable = (Button) findViewById(R.id.btn_room_mode_usable);
		Button btnModeAll = (Button) findViewById(R.id.btn_room_mode_all);
		KaKa.setLinearLayout(btnModeAll, KaKa.scaleWidth(roomModeAllImages[0]),
				KaKa.scaleHeight(roomModeAllImages[0]), 0, 0, 0, 0);
		KaKa.setLinearLayout(btnModeUsable, KaKa.scaleWidth(roomModeUsableImages[0]),
				KaKa.scaleHeight(roomModeUsableImages[0]), 0, 0, 0, 0);
		// The active toggle uses images [2] and [3]. A usedMode other than 0 or 1 leaves both
		// toggles without a background.
		if (usedMode == 0) {
			btnModeAll.setBackgroundDrawable(ButtonDrawables.makeButtonDrawableWithDisabled(roomModeAllImages[2],
					roomModeAllImages[3], roomModeAllImages[2]));
			btnModeUsable.setBackgroundDrawable(ButtonDrawables.makeButtonDrawableWithDisabled(roomModeUsableImages[0],
					roomModeUsableImages[1], roomModeUsableImages[0]));
		} else if (usedMode == 1) {
			btnModeAll.setBackgroundDrawable(ButtonDrawables.makeButtonDrawableWithDisabled(roomModeAllImages[0],
					roomModeAllImages[1], roomModeAllImages[0]));
			btnModeUsable.setBackgroundDrawable(ButtonDrawables.makeButtonDrawableWithDisabled(roomModeUsableImages[2],
					roomModeUsableImages[3], roomModeUsableImages[2]));
		}
		btnModeUsable.setOnClickListener(new UsableRoomsTabListener(this, btnModeAll, btnModeUsable));
		btnModeAll.setOnClickListener(new AllRoomsTabListener(this, btnModeAll, btnModeUsable));

		TextView businessName = (TextView) findViewById(R.id.room_match_info);
		businessName.setTextSize(KaKa.textScale * 16.0F);
		// The match-info label is sized and filled but stays hidden (visibility 4).
		businessName.setText("\u6bd4\u8d5b10\u5206\u949f\u5f00\u59cb");
		KaKa.setLinearLayout(businessName, -2, -2, 0, 0, KaKa.scaleDp(6.7F), 0);
		businessName.setVisibility(4);
	}

	/**
	 * Creates one RoomEntry per itemEntries slot, copies its fields, picks a background by
	 * availability, and counts rooms per mode and usable rooms per mode. mode must be 1-4, because
	 * modeIcons[mode - 1] has only four slots and throws for any other value.
	 */
	private void buildRoomData() {
		GameRoom.allRooms = new RoomEntry[KaKa.roomCount];
		for (int i = 0; i < KaKa.roomCount; i++) {
			GameRoom.allRooms[i] = new RoomEntry(this);
			GameRoom.allRooms[i].id = KaKa.itemEntries[i].id;
			GameRoom.allRooms[i].title = KaKa.itemEntries[i].title;
			GameRoom.allRooms[i].description = KaKa.itemEntries[i].description;
			// minLevel 0 shows only maxLevel and maxLevel 0 only minLevel; otherwise both appear
			// as a range such as 10-20. Each label follows a fixed prefix.
			if (KaKa.itemEntries[i].minLevel == 0) {
				GameRoom.allRooms[i].levelText = "\u7b49\u7ea7\u2264" + KaKa.itemEntries[i].maxLevel;
			} else if (KaKa.itemEntries[i].maxLevel == 0) {
				GameRoom.allRooms[i].levelText = "\u7b49\u7ea7\u2265" + KaKa.itemEntries[i].minLevel;
			} else {
				GameRoom.allRooms[i].levelText = "\u7b49\u7ea7:" + KaKa.itemEntries[i].minLevel + "-"
						+ KaKa.itemEntries[i].maxLevel;
			}
			GameRoom.allRooms[i].statusText = "\u826f\u597d";
			GameRoom.allRooms[i].minLevel = KaKa.itemEntries[i].minLevel;
			GameRoom.allRooms[i].maxLevel = KaKa.itemEntries[i].maxLevel;
			// Every build starts rows collapsed, so their fight and enter buttons stay hidden
			// until expanded is set.
			GameRoom.allRooms[i].expanded = false;
			GameRoom.allRooms[i].modeIcon = modeIcons[KaKa.itemEntries[i].mode - 1];
			GameRoom.allRooms[i].mode = KaKa.itemEntries[i].mode;
			GameRoom.allRooms[i].primarySetting = KaKa.itemEntries[i].primarySetting;
			GameRoom.allRooms[i].secondarySetting = KaKa.itemEntries[i].secondarySetting;
			GameRoom.allRooms[i].tertiarySetting = KaKa.itemEntries[i].tertiarySetting;
			GameRoom.allRooms[i].sortOrder = KaKa.itemEntries[i].sortOrder;
			// isLocked is true exactly for rooms passing isRoomAvailable, and bindRoomView enables
			// a row's buttons only in that case.
			if (isRoomAvailable(KaKa.itemEntries[i])) {
				allRooms[i].background = KaKa.reloadBitmap(allRooms[i].background, "Room/room_style_bg.png");
				allRooms[i].isLocked = true;
			} else {
				allRooms[i].background = KaKa.reloadBitmap(allRooms[i].background, "Room/room_style_unable_bg.png");
				allRooms[i].isLocked = false;
			}
			if (isRoomAvailable(KaKa.itemEntries[i])) {
				usableCount += 1;
			}
			if (allRooms[i].mode == 1) {
				normalModeCount += 1;
				if (isRoomAvailable(KaKa.itemEntries[i])) {
					usableNormalCount += 1;
				}
			} else if (allRooms[i].mode == 2) {
				heroModeCount += 1;
				if (isRoomAvailable(KaKa.itemEntries[i])) {
					usableHeroCount += 1;
				}
			} else if (allRooms[i].mode == 3) {
				competitiveCount += 1;
				if (isRoomAvailable(KaKa.itemEntries[i])) {
					usableCompetitiveCount += 1;
				}
			} else if (allRooms[i].mode == 4) {
				groupCount += 1;
				if (isRoomAvailable(KaKa.itemEntries[i])) {
					usableGroupCount += 1;
				}
			}
		}
		splitRoomsByType();
	}

	/**
	 * Allocates each filtered array from the counts, then makes one pass over allRooms, placing
	 * each room in the usable list, its mode list and that mode's usable list. Availability is
	 * checked again here, so the player's level must be unchanged since counting, or a write would
	 * fall outside an array sized by the earlier count.
	 */
	private void splitRoomsByType() {
		normalModeRooms = new RoomEntry[normalModeCount];
		heroModeRooms = new RoomEntry[heroModeCount];
		competitiveRooms = new RoomEntry[competitiveCount];
		groupRooms = new RoomEntry[groupCount];
		usableRooms = new RoomEntry[usableCount];
		usableNormalRooms = new RoomEntry[usableNormalCount];
		usableHeroRooms = new RoomEntry[usableHeroCount];
		usableCompetitiveRooms = new RoomEntry[usableCompetitiveCount];
		usableGroupRooms = new RoomEntry[usableGroupCount];
		int usableGroupIdx = 0;
		int groupIdx = 0;
		int usableCompIdx = 0;
		int compIdx = 0;
		int usableHeroIdx = 0;
		int heroIdx = 0;
		int usableNormalIdx = 0;
		int normalIdx = 0;
		int usableIdx = 0;
		for (int i = 0; i < KaKa.roomCount; i++) {
			if (isRoomAvailable(KaKa.itemEntries[i])) {
				usableRooms[usableIdx] = allRooms[i];
				usableIdx += 1;
			}
			if (allRooms[i].mode == 1) {
				normalModeRooms[normalIdx] = allRooms[i];
				normalIdx += 1;
				if (isRoomAvailable(KaKa.itemEntries[i])) {
					usableNormalRooms[usableNormalIdx] = allRooms[i];
					usableNormalIdx += 1;
				}
			} else if (allRooms[i].mode == 2) {
				heroModeRooms[heroIdx] = allRooms[i];
				heroIdx += 1;
				if (isRoomAvailable(KaKa.itemEntries[i])) {
					usableHeroRooms[usableHeroIdx] = allRooms[i];
					usableHeroIdx += 1;
				}
			} else if (allRooms[i].mode == 3) {
				competitiveRooms[compIdx] = allRooms[i];
				compIdx += 1;
				if (isRoomAvailable(KaKa.itemEntries[i])) {
					usableCompetitiveRooms[usableCompIdx] = allRooms[i];
					usableCompIdx += 1;
				}
			} else if (allRooms[i].mode == 4) {
				groupRooms[groupIdx] = allRooms[i];
				groupIdx += 1;
				if (isRoomAvailable(KaKa.itemEntries[i])) {
					usableGroupRooms[usableGroupIdx] = allRooms[i];
					usableGroupIdx += 1;
				}
			}
		}
	}

	/**
	 * Wraps the code in a new Message and queues it on uiHandler.
	 */
	private void sendUiMessage(int what) {
		Message msg = new Message();
		msg.what = what;
		uiHandler.sendMessage(msg);
	}

	/**
	 * Same walk as copyExpandedState, but only usable rooms of the given mode advance idx,
	 * matching how splitRoomsByType filled the usable mode arrays. The length check skips all
	 * writes when the mode has no usable rooms. The parameter shadows the static roomType.
	 */
	static void setRoomSearchData(int roomType, RoomEntry[] target) {
		int idx = 0;
		for (int i = 0; i < KaKa.roomCount; i++) {
			boolean isUsable = isRoomAvailable(KaKa.itemEntries[i]);
			if (GameRoom.allRooms[i].mode != roomType) {
				continue;
			}
			if (isUsable && target.length > 0) {
				target[idx].expanded = GameRoom.allRooms[i].expanded;
				idx += 1;
			}
		}
	}

	/**
	 * Each inner step swaps whenever the current entry is unusable, pushing it rightward. A usable
	 * entry only ever moves left past an unusable one, so usable entries keep their sortOrder
	 * order; unusable ones may be reordered among themselves. Example: U1,A,U2,B becomes A,U2,B,U1
	 * after one pass and A,B,U1,U2 after two.
	 */
	private static void sortUsableFirst(app.model.RoomData[] rooms) {
		if (rooms != null) {
			for (int i = 0; i < rooms.length; i++) {
				for (int j = 0; j < rooms.length - 1; j++) {
					if (!rooms[j].usable) {
						app.model.RoomData temp = rooms[j];
						rooms[j] = rooms[j + 1];
						rooms[j + 1] = temp;
					}
				}
			}
		}
	}

	/**
	 * Asks the handler to redraw the list, using the same code 2 that onCreate sends.
	 */
	static void refreshList(GameRoom room) {
		room.sendUiMessage(2);
	}

	/**
	 * commit writes synchronously. The file and key names match what onCreate reads back.
	 */
	static void saveRoomType(GameRoom room) {
		room.getSharedPreferences("room_info", 0).edit().putInt("room_type", roomType).commit();
	}

	static void saveUsedMode(GameRoom room) {
		room.getSharedPreferences("room_info", 0).edit().putInt("used", usedMode).commit();
	}

	/**
	 * When the app is not marked foreground, hands off to KaKa and finishes. Otherwise it
	 * registers this activity in KaKa's shared fields, restores the saved filters, loads bitmaps,
	 * styles the tabs and builds the list.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 1 is FEATURE_NO_TITLE; flags 1024 and 128 are FLAG_FULLSCREEN and FLAG_KEEP_SCREEN_ON.
		requestWindowFeature(1);
		getWindow().setFlags(1024, 1024);
		getWindow().setFlags(128, 128);
		// onStop clears isForeground, so a GameRoom created afterwards sets the flag, starts KaKa
		// and finishes without building anything.
		if (!KaKa.isForeground) {
			KaKa.isForeground = true;
			Intent i = new Intent();
			i.setClass(this, KaKa.class);
			startActivity(i);
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			finish();
			return;
		}
		if (KaKa.gameSound && !KaKa.bgMusic.isPlaying()) {
			KaKa.bgMusic.start();
		}
		setContentView(R.layout.room);
		// requestRoom and onKeyDown go through these KaKa fields, so they must refer to this
		// activity before either runs.
		KaKa.appContext = this;
		KaKa.rootView = findViewById(R.id.game_room);
		KaKa.activity = this;
		KaKa.inBattle = false;
		KaKa.currentActivityState = codeTwo;
		SharedPreferences sharedPreferences = getSharedPreferences("room_info", 0);
		GameRoom.roomType = sharedPreferences.getInt("room_type", 0);
		GameRoom.usedMode = sharedPreferences.getInt("used", 0);
		LinearLayout root = (LinearLayout) findViewById(R.id.game_room);

		backgroundBitmap = KaKa.reloadBitmap(backgroundBitmap, "Backgroud/room_bg.jpg");

		root.setBackgroundDrawable(KaKa.toDrawable(backgroundBitmap));
		// The static mode icons are loaded here because buildRoomData, reached through setupViews,
		// reads them.
		modeIcons[0] = KaKa.reloadBitmap(modeIcons[0], "Room/normal_mode_icon.png");
		modeIcons[1] = KaKa.reloadBitmap(modeIcons[1], "Room/hero_mode_icon.png");
		modeIcons[2] = KaKa.reloadBitmap(modeIcons[2], "Room/competitive_mode_icon.png");
		modeIcons[3] = KaKa.reloadBitmap(modeIcons[3], "Room/group_mode_icon.png");
		for (int i = 0; i < 3; i += 1) {
			fightBtnImages[i] = KaKa.reloadBitmap(fightBtnImages[i],
					String.format("Room/btn_fight_%d.png", new Object[] { Integer.valueOf(i) }));
			inRoomBtnImages[i] = KaKa.reloadBitmap(inRoomBtnImages[i],
					String.format("Room/btn_in_room_%d.png", new Object[] { Integer.valueOf(i) }));
		}
		gestureIcon = KaKa.reloadBitmap(gestureIcon, "Room/room_list_gesture_icon.png");
		for (int i = 0; i < 4; i += 1) {
			allRoomBtnImages[i] = KaKa.reloadBitmap(allRoomBtnImages[i],
					String.format("Room/btn_all_room_%d.png", new Object[] { Integer.valueOf(i) }));
			normalModeBtnImages[i] = KaKa.reloadBitmap(normalModeBtnImages[i],
					String.format("Room/btn_normal_mode_%d.png", new Object[] { Integer.valueOf(i) }));
			heroModeBtnImages[i] = KaKa.reloadBitmap(heroModeBtnImages[i],
					String.format("Room/btn_hero_mode_%d.png", new Object[] { Integer.valueOf(i) }));
			competitiveModeBtnImages[i] = KaKa.reloadBitmap(competitiveModeBtnImages[i],
					String.format("Room/btn_competitive_mode_%d.png", new Object[] { Integer.valueOf(i) }));
			groupModeBtnImages[i] = KaKa.reloadBitmap(groupModeBtnImages[i],
					String.format("Room/btn_group_mode_%d.png", new Object[] { Integer.valueOf(i) }));
			roomModeAllImages[i] = KaKa.reloadBitmap(roomModeAllImages[i],
					String.format("Room/btn_room_mode_all_%d.png", new Object[] { Integer.valueOf(i) }));
			roomModeUsableImages[i] = KaKa.reloadBitmap(roomModeUsableImages[i],
					String.format("Room/btn_room_mode_usable_%d.png", new Object[] { Integer.valueOf(i) }));
		}
		// This local copy shadows the static field. A value outside 0-4 leaves all five tabs
		// without a background.
		int roomType = GameRoom.roomType;
		btnAllRoom = (Button) findViewById(R.id.btn_all_room);
		KaKa.setLinearLayout(btnAllRoom, KaKa.scaleWidth(allRoomBtnImages[0]),
				KaKa.scaleHeight(allRoomBtnImages[0]), 0, 0, 0, 0);
		btnNormalMode = (Button) findViewById(R.id.btn_normal_mode);
		KaKa.setLinearLayout(btnNormalMode, KaKa.scaleWidth(normalModeBtnImages[0]),
				KaKa.scaleHeight(normalModeBtnImages[0]), 0, KaKa.toScaledPixels(6.6F), 0, 0);
		btnHeroMode = (Button) findViewById(R.id.btn_hero_mode);
		KaKa.setLinearLayout(btnHeroMode, KaKa.scaleWidth(heroModeBtnImages[0]),
				KaKa.scaleHeight(heroModeBtnImages[0]), 0, KaKa.toScaledPixels(6.6F), 0, 0);
		btnCompetitiveMode = (Button) findViewById(R.id.btn_competitive_mode);
		KaKa.setLinearLayout(btnCompetitiveMode, KaKa.scaleWidth(competitiveModeBtnImages[0]),
				KaKa.scaleHeight(competitiveModeBtnImages[0]), 0, KaKa.toScaledPixels(6.6F), 0, 0);
		btnGroupMode = (Button) findViewById(R.id.btn_group_mode);
		KaKa.setLinearLayout(btnGroupMode, KaKa.scaleWidth(groupModeBtnImages[0]),
				KaKa.scaleHeight(groupModeBtnImages[0]), 0, KaKa.toScaledPixels(6.6F), 0, 0);
		// The current tab gets images [2] and [3]; every other tab gets [0] and [1].
		if (roomType == 0) {
			btnAllRoom.setBackgroundDrawable(
					ButtonDrawables.makeButtonDrawable(allRoomBtnImages[2], allRoomBtnImages[3]));
			btnNormalMode.setBackgroundDrawable(
					ButtonDrawables.makeButtonDrawable(normalModeBtnImages[0], normalModeBtnImages[codeOne]));
			btnHeroMode.setBackgroundDrawable(
					ButtonDrawables.makeButtonDrawable(heroModeBtnImages[0], heroModeBtnImages[codeOne]));
			btnCompetitiveMode
					.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(competitiveModeBtnImages[0],
							competitiveModeBtnImages[codeOne]));
			btnGroupMode
					.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(groupModeBtnImages[0], groupModeBtnImages[codeOne]));
		} else {
			if (roomType == codeOne) {
				btnAllRoom.setBackgroundDrawable(
						ButtonDrawables.makeButtonDrawable(allRoomBtnImages[0], allRoomBtnImages[codeOne]));
				btnNormalMode.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(normalModeBtnImages[codeTwo],
						normalModeBtnImages[3]));
				btnHeroMode.setBackgroundDrawable(
						ButtonDrawables.makeButtonDrawable(heroModeBtnImages[0], heroModeBtnImages[codeOne]));
				btnCompetitiveMode
						.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(competitiveModeBtnImages[0],
								competitiveModeBtnImages[codeOne]));
				btnGroupMode.setBackgroundDrawable(
						ButtonDrawables.makeButtonDrawable(groupModeBtnImages[0], groupModeBtnImages[codeOne]));
			} else {
				if (roomType == codeTwo) {
					btnAllRoom.setBackgroundDrawable(
							ButtonDrawables.makeButtonDrawable(allRoomBtnImages[0], allRoomBtnImages[codeOne]));
					btnNormalMode.setBackgroundDrawable(
							ButtonDrawables.makeButtonDrawable(normalModeBtnImages[0], normalModeBtnImages[codeOne]));
					btnHeroMode.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(heroModeBtnImages[codeTwo],
							heroModeBtnImages[3]));
					btnCompetitiveMode
							.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(competitiveModeBtnImages[0],
									competitiveModeBtnImages[codeOne]));
					btnGroupMode.setBackgroundDrawable(
							ButtonDrawables.makeButtonDrawable(groupModeBtnImages[0], groupModeBtnImages[codeOne]));
				} else {
					if (roomType == 3) {
						btnAllRoom.setBackgroundDrawable(
								ButtonDrawables.makeButtonDrawable(allRoomBtnImages[0], allRoomBtnImages[codeOne]));
						btnNormalMode.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(normalModeBtnImages[0],
								normalModeBtnImages[codeOne]));
						btnHeroMode.setBackgroundDrawable(
								ButtonDrawables.makeButtonDrawable(heroModeBtnImages[0], heroModeBtnImages[codeOne]));
						btnCompetitiveMode.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(
								competitiveModeBtnImages[codeTwo], competitiveModeBtnImages[3]));
						btnGroupMode.setBackgroundDrawable(
								ButtonDrawables.makeButtonDrawable(groupModeBtnImages[0], groupModeBtnImages[codeOne]));
					} else if (roomType == 4) {
						btnAllRoom.setBackgroundDrawable(
								ButtonDrawables.makeButtonDrawable(allRoomBtnImages[0], allRoomBtnImages[codeOne]));
						btnNormalMode.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(normalModeBtnImages[0],
								normalModeBtnImages[codeOne]));
						btnHeroMode.setBackgroundDrawable(
								ButtonDrawables.makeButtonDrawable(heroModeBtnImages[0], heroModeBtnImages[codeOne]));
						btnCompetitiveMode
								.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(competitiveModeBtnImages[0],
										competitiveModeBtnImages[codeOne]));
						btnGroupMode.setBackgroundDrawable(
								ButtonDrawables.makeButtonDrawable(groupModeBtnImages[codeTwo], groupModeBtnImages[3]));
					}
				}
			}
		}
		sendUiMessage(codeTwo);
		btnAllRoom.setOnClickListener(new AllRoomsFilter(this));
		btnNormalMode.setOnClickListener(new NormalRoomsFilter(this));
		btnHeroMode.setOnClickListener(new HeroRoomsFilter(this));
		btnCompetitiveMode.setOnClickListener(new CompetitiveRoomsFilter(this));
		btnGroupMode.setOnClickListener(new GroupRoomsFilter(this));
		// setupViews runs only after roomType, usedMode and modeIcons are ready, since it reads
		// all three.
		setupViews();
		uiTimer = new Timer();
		refreshState = codeOne;
		// One-shot RoomRefreshTask, run 400 ms later on the timer's thread.
		uiTimer.schedule(new RoomRefreshTask(this), 400L);
		refreshTimer = new Timer();
	}

	/**
	 * Recycles every bitmap this screen loaded, including the static modeIcons and each room
	 * background, so nothing may draw them afterwards. The next onCreate reloads them.
	 */
	@Override
	public void onDestroy() {
		// Setting the flag lets the next GameRoom created after this one build normally.
		KaKa.isForeground = true;
		Log.e("GameRoom onDestroy", "GameRoom onDestroy");
		if (KaKa.messagePopup != null) {
			KaKa.messagePopup.dismiss();
			KaKa.messagePopup = null;
		}
		KaKa.recycleBitmap(backgroundBitmap);
		KaKa.recycleBitmap(gestureIcon);
		for (int i = 0; i < 4; i += 1) {
			KaKa.recycleBitmap(modeIcons[i]);
			KaKa.recycleBitmap(allRoomBtnImages[i]);
			KaKa.recycleBitmap(normalModeBtnImages[i]);
			KaKa.recycleBitmap(heroModeBtnImages[i]);
			KaKa.recycleBitmap(competitiveModeBtnImages[i]);
			KaKa.recycleBitmap(groupModeBtnImages[i]);
			KaKa.recycleBitmap(roomModeAllImages[i]);
			KaKa.recycleBitmap(roomModeUsableImages[i]);
		}
		for (int i = 0; i < 3; i += 1) {
			KaKa.recycleBitmap(fightBtnImages[i]);
			KaKa.recycleBitmap(inRoomBtnImages[i]);
		}
		// allRooms has roomCount slots from buildRoomData; each slot is checked before its
		// background is recycled.
		for (int i = 0; i < KaKa.roomCount; i++) {
			if (allRooms[i] != null) {
				KaKa.recycleBitmap(allRooms[i].background);
			}
		}
		super.onDestroy();
	}

	/**
	 * 4 is KEYCODE_BACK and 82 is KEYCODE_MENU, and the repeat-count test acts only on the first
	 * press of a held key. Back opens MainActivity through KaKa.activity, which onCreate set to
	 * this screen, and finishes it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean onKeyDown;
		if (keyCode == 4 && event.getRepeatCount() == 0) {
			KaKa.counter = 0;
			Intent i = new Intent();
			i.setClass(KaKa.appContext, MainActivity.class);
			KaKa.activity.startActivity(i);
			KaKa.activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			KaKa.activity.finish();
			onKeyDown = true;
		} else if (keyCode == 82 && event.getRepeatCount() == 0) {
			KaKa.showExitConfirm(KaKa.appContext);
			onKeyDown = true;
		} else {
			onKeyDown = super.onKeyDown(keyCode, event);
		}
		return onKeyDown;
	}

	/**
	 * A cancelled Timer cannot schedule again, so it is dropped here and onResume creates a new
	 * one.
	 */
	@Override
	public void onPause() {
		Log.e("GameRoom onPause", "GameRoom onPause");
		if (KaKa.gameSound && KaKa.bgMusic.isPlaying()) {
			KaKa.bgMusic.pause();
		}
		if (uiTimer != null) {
			uiTimer.cancel();
			uiTimer = null;
		}
		super.onPause();
		com.umeng.a.a_2.a(this);
	}

	/**
	 * Marks the app foreground and restarts the music when sound is on and it is not already
	 * playing.
	 */
	@Override
	public void onResume() {
		KaKa.isForeground = true;
		Log.e("GameRoom onResume", "GameRoom onResume");
		if (KaKa.gameSound && !KaKa.bgMusic.isPlaying()) {
			KaKa.bgMusic.start();
		}
		if (uiTimer == null) {
			uiTimer = new Timer();
		}
		super.onResume();
		com.umeng.a.a_2.b(this);
	}

	/**
	 * Clearing the flag is what makes the next onCreate redirect to KaKa.
	 */
	@Override
	public void onStop() {
		KaKa.isForeground = false;
		Log.e("GameRoom onStop", "GameRoom onStop");
		super.onStop();
	}
}
