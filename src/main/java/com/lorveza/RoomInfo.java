/*
 * Shows one room's details and its player ranking, for the room whose serial comes in the
 * "room_sn" intent extra, which is also stored in KaKa and in the "player_info" preferences.
 * onCreate loads the bitmaps, then bindRoomViews fills the player header (head, level, experience
 * bar, name, union, honour) and looks up the room to show its name, mode icon and description.
 * buildRankItems turns KaKa.deckEntries into rows; it needs currentRoom, so it must run after
 * bindRoomViews. A Timer runs RoomInfoTimerTask once after 400 ms, and refreshRoomInfo rebuilds
 * the rows and redraws the list. On destroy the activity may send a 14-byte request with the
 * player id and room serial, then recycles its bitmaps.
 */
package com.lorveza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.model.RoomData;
import net.PacketHeader;

import java.util.Timer;

public class RoomInfo extends Activity {

	private ListView rankList;

	private RoomInfoAdapter rankAdapter;
	RoomInfoRow[] rankItems;

	/**
	 * onCreate sets this to 1 just before it schedules the refresh task.
	 */
	int refreshState = 0;

	private Timer refreshTimer;// 定时器
	
	/**
	 * Set by bindRoomViews to the KaKa.itemEntries entry whose sn matches roomSn; buildRankItems
	 * reads its honourName.
	 */
	private RoomData currentRoom;

	private int roomSn = 0;

	private Bitmap roomBgBitmap;
	private Bitmap playerHeadBitmap;
	private Bitmap headBgBitmap;
	/**
	 * Indexed by room mode minus one: normal, hero, competitive, then group, in the order onCreate
	 * loads them.
	 */
	private Bitmap[] modeIcons = new Bitmap[4];
	private Bitmap[] fightButtonBitmaps = new Bitmap[2];
	private Bitmap[] returnButtonBitmaps = new Bitmap[2];
	private Bitmap progressBitmap;
	private Bitmap progressBgBitmap;
	Bitmap listBgBitmap;

	public Handler handler = new RoomInfoHandler(this);

	/* 发送只含包头的请求 */
	static void sendRoomInfoRequest() {
		// A header-only request: the buffer is exactly the 8 header bytes, with no payload.
		PacketHeader header = new PacketHeader((short)8, (byte)0, (byte)0, (short)107, (short)14);
		byte[] data = new byte[8];
		System.arraycopy(header.toBytes(), 0, data, 0, header.toBytes().length);
		KaKa.sendBytes(data);
	}

	private void bindRoomViews() {
		ImageView playerHeadView = (ImageView) this.findViewById(R.id.room_info_player_head);
		KaKa.setAbsoluteLayout(playerHeadView,
				KaKa.scaleWidth(55), KaKa.scaleHeight(55),
				(int) (KaKa.scaleWidth(2.75f)),
				(int) (KaKa.scaleHeight(2.75f)));
		playerHeadView.setBackgroundDrawable(KaKa.toDrawable(playerHeadBitmap));
		ImageView headBgView = (ImageView)this.findViewById(R.id.room_info_player_head_bg);
		KaKa.setAbsoluteLayout(headBgView,
				KaKa.scaleWidth(58), KaKa.scaleHeight(58), 0, 0);
		headBgView.setBackgroundDrawable(KaKa.toDrawable(headBgBitmap));

		LinearLayout topLayout = (LinearLayout)this.findViewById(R.id.layout_top);
		// The top block fills its parent with weight 1 and a scaled left margin.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.setMargins(KaKa.scaleWidth(15), 0, 0, 0);
		params.weight = 1.0f;
		topLayout.setLayoutParams(params);
		
		TextView playerLevelView = (TextView) this.findViewById(R.id.room_info_player_level);//room_info_player_level
		playerLevelView.setText("等级:" + (int) KaKa.playerData.level);
		KaKa.setScaledTextSize(playerLevelView, 18);
		
		LinearLayout progressBgView = (LinearLayout) this.findViewById(R.id.progress_bg);
		KaKa.setLinearLayout(progressBgView, KaKa.scaleWidth(progressBgBitmap),
				KaKa.scaleHeight(progressBgBitmap),
				KaKa.scaleDp(6.7f), 0, 0, 0);
		progressBgView.setBackgroundDrawable(KaKa.toDrawable(progressBgBitmap));

		ImageView progressView = (ImageView) this.findViewById(R.id.room_info_player_exp);
		float progressRatio = 0;
		// The bar is filled only for levels 0 to 200. extraValues needs an entry at level + 1,
		// which is index 201 at level 200, because it is read as the next threshold.
		if(KaKa.playerData.level >= 0 && KaKa.playerData.level <= 200)
		{
			// Progress is the share of the step between this level's threshold and the next one.
			// For example, with thresholds 100 and 300 and exp 150, this gives 50 / 200 = 0.25,
			// and anything above 1 is capped at 1.
			long t = (KaKa.extraValues[KaKa.playerData.level + 1] - KaKa.extraValues[KaKa.playerData.level]);
			progressRatio = (float)((double) (KaKa.playerData.exp
					- KaKa.extraValues[KaKa.playerData.level]) / t);
			if (progressRatio>1.0f)
			{
				progressRatio = 1.0f;
			}
		}
		// A 400-pixel bar at 0.25 gives x = 100, and the crop below keeps the left 100 pixels. At
		// a ratio of 0 or less, or when the level is out of range, x is not positive, so the
		// experience view gets no image.
		int x = (int) (progressBitmap.getWidth() * progressRatio);// 计算
		if (x >0)
		{
			Bitmap bitmapTemp = Bitmap.createBitmap(progressBitmap, 0, 0,
					(int) (progressRatio * progressBitmap.getWidth()),
					progressBitmap.getHeight());

			KaKa.setLinearLayout(progressView,
					KaKa.scaleWidth(bitmapTemp),
					KaKa.scaleHeight(bitmapTemp), 0, 0, 0, 0);
			progressView.setBackgroundDrawable(KaKa.toDrawable(bitmapTemp));
		}
		
		TextView playerNameView = (TextView) this.findViewById(R.id.room_info_player_name);
		playerNameView.setText(KaKa.playerData.name);
		KaKa.setScaledTextSize(playerNameView, 15);
		
		TextView playerUnionNameView = (TextView) this.findViewById(R.id.room_info_player_union_name);
		KaKa.setLinearLayout(playerUnionNameView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,KaKa.scaleDp(6.7f), 0, 0, 0);
		KaKa.setScaledTextSize(playerUnionNameView, 15);
		playerUnionNameView.setText(KaKa.playerData.unionName);
		
		// The scan does not stop at a match, so if serials repeat the last match wins. An entry
		// with sn equal to roomSn must exist, because currentRoom is dereferenced right below.
		for(int i = 0; i < KaKa.itemEntries.length; i++)
		{
			if(KaKa.itemEntries[i].sn == roomSn)
			{
				currentRoom = KaKa.itemEntries[i];
			}
		}
		
		TextView playerHonourView = (TextView) this.findViewById(R.id.room_info_player_honour);
		KaKa.setLinearLayout(playerHonourView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,KaKa.scaleDp(6.7f), 0, 0, 0);
		KaKa.setScaledTextSize(playerHonourView, 15);
		playerHonourView.setText(currentRoom.honourName + ":" + KaKa.playerData.honour);
		
		TextView roomNameView = (TextView) this.findViewById(R.id.room_info_room_name);
		KaKa.setLinearLayout(roomNameView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,KaKa.scaleDp(13.3f), 0, 0, 0);
		KaKa.setScaledTextSize(roomNameView, 26);
		roomNameView.setText(currentRoom.name);
		
		ImageView roomModelIconView = (ImageView) this.findViewById(R.id.room_info_room_mode_icon);
		// The room mode must be 1 to 4, since mode - 1 indexes the four-element icon array.
		KaKa.setLinearLayout(roomModelIconView,
				KaKa.scaleWidth(modeIcons[currentRoom.mode - 1]),
				KaKa.scaleHeight(modeIcons[currentRoom.mode - 1]), 0, 0, KaKa.scaleDp(13.3f), 0);
		roomModelIconView
				.setBackgroundDrawable(KaKa.toDrawable(modeIcons[currentRoom.mode - 1]));
		
		TextView roomInfoView = (TextView) this.findViewById(R.id.room_info_room_info);// room_info_room_info
		KaKa.setLinearLayout(roomInfoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
				KaKa.scaleDp(13.3f), 0, KaKa.scaleDp(13.3f), 0);
		KaKa.setScaledTextSize(roomInfoView, 15);
		roomInfoView.setText(currentRoom.description);
		// Lets a description longer than the view be scrolled inside the text view.
		roomInfoView.setMovementMethod(ScrollingMovementMethod.getInstance());
		
	}
	
	final void openGameRoom() {
		// Back leads to GameRoom with the zoom animation, and finish() removes this screen from
		// the stack.
		Intent intent = new Intent();
		intent.setClass(this, GameRoom.class);
		startActivity(intent);
		this.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		finish();

	}

	/** The ranking came (again): its rows are rebuilt and the list redrawn. */
	final void refreshRoomInfo() {
		// Rows are rebuilt into a new array before notifyDataSetChanged, so the list redraws from
		// the latest ranking data.
		buildRankItems();
		rankAdapter.notifyDataSetChanged();
	}

	private void buildRankItems() {
		int Index = 0;
		// Sized by KaKa.rankingCount, and KaKa.deckEntries must hold at least that many entries.
		// Each row is formatted from one entry; for example, rank 3 and level 12 give "第3名" and
		// "LV:12".
		rankItems = new RoomInfoRow[KaKa.rankingCount];
		for (Index = 0; Index < KaKa.rankingCount; Index++) {
			rankItems[Index] = new RoomInfoRow(this);
			rankItems[Index].ranking = "第" + (int) KaKa.deckEntries[Index].rank + "名";
			rankItems[Index].name = KaKa.deckEntries[Index].name;
			rankItems[Index].level = "LV:" + (int) KaKa.deckEntries[Index].level;
			// Uses the room's honour name, so this method needs bindRoomViews to have set
			// currentRoom first.
			rankItems[Index].honour = currentRoom.honourName + ":" + KaKa.deckEntries[Index].honour;
			rankItems[Index].guildName = KaKa.deckEntries[Index].unionName;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (!KaKa.isForeground) {
			KaKa.isForeground = true;
			Intent intent = new Intent();
			intent.setClass(this, KaKa.class);
			startActivity(intent);
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			finish();
			return;
		}

		// The launching intent must carry extras, because getExtras() is used without a null
		// check; getInt returns 0 if "room_sn" is absent.
		Bundle b = getIntent().getExtras();
		roomSn = b.getInt("room_sn");
		KaKa.roomSn = roomSn;
		Log.e("KaKa.mRoomSN", "" + KaKa.roomSn);
		SharedPreferences settings = getSharedPreferences("player_info", 0);
		// commit() writes the room serial to the "player_info" preferences at once, so it persists
		// past this screen.
		settings.edit().putInt("room_sn", KaKa.roomSn).commit();

		/* 继续背景音乐播放 */
		if (KaKa.gameSound) {
			// Music is started here as well as in onResume, under the same sound setting.
			if (!KaKa.bgMusic.isPlaying()) {
				KaKa.bgMusic.start();
			}
		}
		setContentView(R.layout.roominfo);

		KaKa.appContext = (Context)this;
		KaKa.rootView = (android.view.View)findViewById(R.id.room_info);
		KaKa.activity = this;
		KaKa.inBattle = false;
		KaKa.currentActivityState = 3;
		
		// These two shared values decide in onDestroy whether the closing request is sent. It goes
		// out unless other code clears restartPending or sets roomExtendInfo before destruction.
		KaKa.restartPending = true;
		KaKa.roomExtendInfo = null;
		
		LinearLayout layout = (LinearLayout) this.findViewById(R.id.room_info);
		roomBgBitmap = KaKa.reloadBitmap(roomBgBitmap,
				"Backgroud/room_info_bg.jpg");
		layout.setBackgroundDrawable(KaKa.toDrawable(roomBgBitmap));

		modeIcons[0] = KaKa.reloadBitmap(modeIcons[0],
				"Room/normal_mode_icon.png");
		modeIcons[1] = KaKa.reloadBitmap(modeIcons[1],
				"Room/hero_mode_icon.png");
		modeIcons[2] = KaKa.reloadBitmap(modeIcons[2],
				"Room/competitive_mode_icon.png");
		modeIcons[3] = KaKa.reloadBitmap(modeIcons[3],
				"Room/group_mode_icon.png");
		fightButtonBitmaps[0] = KaKa.reloadBitmap(
				fightButtonBitmaps[0], "RoomInfo/btn_fighting_normal.png");
		fightButtonBitmaps[1] = KaKa.reloadBitmap(
				fightButtonBitmaps[1], "RoomInfo/btn_fighting_pressed.png");
		returnButtonBitmaps[0] = KaKa.reloadBitmap(
				returnButtonBitmaps[0], "Button/btn_return_normal.png");
		returnButtonBitmaps[1] = KaKa.reloadBitmap(
				returnButtonBitmaps[1], "Button/btn_return_pressed.png");
		// The head and head background images are chosen by the player's headIndex and headBgId
		// through the formatted asset paths.
		playerHeadBitmap = KaKa.reloadBitmap(playerHeadBitmap, 
				String.format("User_Head_Img/user_icon_%d.jpg", KaKa.playerData.headIndex));
		headBgBitmap = KaKa.reloadBitmap(headBgBitmap, 
				String.format("User_Head_Img/user_head_bg_%d.png", KaKa.playerData.headBgId));
		
		progressBitmap = KaKa.reloadBitmap(progressBitmap, "RoomInfo/progress.png");// progress
		progressBgBitmap = KaKa.reloadBitmap(progressBgBitmap, "RoomInfo/progress_bg.png");// progress_bg
		
		listBgBitmap = KaKa.reloadBitmap(listBgBitmap, "RoomInfo/room_info_list_bg.png");// room_info_list_bg
		
		// Runs after all bitmaps are loaded, because it sizes and paints views from them.
		bindRoomViews();
		
		Button fightButton = (Button) this
		.findViewById(R.id.btn_fighting);
		KaKa.setLinearLayout(fightButton, KaKa.scaleWidth(fightButtonBitmaps[0]), KaKa
				.scaleHeight(fightButtonBitmaps[0]), 0, 0, 0, 0);
				fightButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(fightButtonBitmaps[0],
						fightButtonBitmaps[1]));
		
		Button returnButton = (Button) this
				.findViewById(R.id.btn_return);
		KaKa.setLinearLayout(returnButton, KaKa.scaleWidth(returnButtonBitmaps[0]),
				KaKa.scaleHeight(returnButtonBitmaps[0]), KaKa.scaleDp(6.7f), 0, 0, 0);
		returnButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(returnButtonBitmaps[0],
				returnButtonBitmaps[1]));
		fightButton
		.setOnClickListener(new ChallengeClickListener(this));
		returnButton.setOnClickListener(new RoomInfoButtonListener(this));

		rankList = (ListView) findViewById(R.id.room_info_player_list);// room_info_player_list
		KaKa.setLinearLayout(rankList, KaKa.scaleWidth(listBgBitmap),
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0,
				KaKa.toScaledPixels(3.3f));
		// Called after bindRoomViews because each row needs currentRoom.honourName.
		buildRankItems();
		rankAdapter = new RoomInfoAdapter(this, this);
		rankList.setAdapter(rankAdapter);
		

		// 定时
		refreshTimer = new Timer();
		refreshState = 1;
		// schedule with a single delay runs the task once, 400 ms later, not repeatedly.
		refreshTimer.schedule(new RoomInfoTimerTask(this), 400);// 延迟0.4s更新
	}

	@Override
	public void onDestroy() {

		// The request goes out only while restartPending is still true and roomExtendInfo is still
		// null, the values onCreate set.
		if (KaKa.restartPending == true && KaKa.roomExtendInfo == null)
		{
			
			// 14-byte buffer, matching the first header argument, with the player id at offset 8
			// and the room serial at offset 12.
			PacketHeader header = new PacketHeader((short)14, (byte)1, (byte)2, (short)104, (short)1);
			byte[] data = new byte[14];
			System.arraycopy(header.toBytes(), 0, data, 0, header.toBytes().length);
			long playerSN = KaKa.playerData.playerId;
			System.arraycopy(PacketHeader.longToBytes(playerSN), 0, data, 8, PacketHeader.longToBytes(playerSN).length);
			
			System.arraycopy(PacketHeader.longToBytes(KaKa.roomSn), 0, data, 12, PacketHeader.longToBytes(KaKa.roomSn).length);
			KaKa.sendBytes(data);
		}
		
		KaKa.isForeground = true;

		Log.e("RoomInfo onDestroy", "RoomInfo onDestroy");
		if (KaKa.messagePopup != null) {
			KaKa.messagePopup.dismiss();
			KaKa.messagePopup = null;
		}
		
		// Bitmaps are recycled only after the views have been built from them, and just before
		// super.onDestroy.
		KaKa.recycleBitmap(roomBgBitmap);
		KaKa.recycleBitmap(modeIcons[0]);
		KaKa.recycleBitmap(modeIcons[1]);
		KaKa.recycleBitmap(modeIcons[2]);
		KaKa.recycleBitmap(modeIcons[3]);
		KaKa.recycleBitmap(fightButtonBitmaps[0]);
		KaKa.recycleBitmap(fightButtonBitmaps[1]);
		KaKa.recycleBitmap(returnButtonBitmaps[0]);
		KaKa.recycleBitmap(returnButtonBitmaps[1]);
		KaKa.recycleBitmap(playerHeadBitmap);
		KaKa.recycleBitmap(headBgBitmap);
		KaKa.recycleBitmap(progressBitmap);
		KaKa.recycleBitmap(progressBgBitmap);
		KaKa.recycleBitmap(listBgBitmap);
		
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is handled: back opens GameRoom, and menu asks whether to exit.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			openGameRoom();
			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_MENU)
				&& event.getRepeatCount() == 0) {
			KaKa.showExitConfirm(KaKa.appContext);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		Log.e("RoomInfo onPause", "RoomInfo onPause");
		/* 暂停背景音乐 */
		if (KaKa.gameSound && KaKa.bgMusic.isPlaying()) {
			KaKa.bgMusic.pause();
		}
		// Cancelling stops a refresh that has not run yet. A cancelled Timer cannot accept new
		// tasks, which is why the field is nulled and onResume makes a fresh one.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		super.onPause();
		com.umeng.a.a_2.a(this);
	}

	@Override
	public void onResume() {
		KaKa.isForeground = true;

		Log.e("RoomInfo onResume", "RoomInfo onResume");
		/* 继续背景音乐播放 */
		if (KaKa.gameSound) {
			if (!KaKa.bgMusic.isPlaying()) {
				KaKa.bgMusic.start();
			}
		}
		// A new Timer is created when onPause dropped the old one, but no task is scheduled on it
		// here.
		if (refreshTimer == null)
			refreshTimer = new Timer();
		super.onResume();
		com.umeng.a.a_2.b(this);
	}
	
	@Override
	public void onStop() {
		// Clearing the flag makes the next onCreate relaunch KaKa, unless onResume or onDestroy
		// sets it again first.
		KaKa.isForeground = false;

		Log.e("RoomInfo onStop", "RoomInfo onStop");
		super.onStop();
	}
}
