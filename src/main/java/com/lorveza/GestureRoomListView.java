package com.lorveza;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class GestureRoomListView extends ListView {
	public GestureRoomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}
	public GestureRoomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public GestureRoomListView(Context context) {
		super(context);
	}
	
	int x =0, y=0;
	public int position=-1;
	final int SWIPE_MIN_DISTANCE =KaKa.scaleWidth(100);
	private GestureDetector mGestureDetector = new GestureDetector(new RoomListGestureListener(this));
	
	final void RefreshUI() {
		// Set before scheduling, so the pending state is visible during the 300 ms delay.
		GameRoom.pending=true;
		RoomListRedrawTask task=new RoomListRedrawTask(this);		
		GameRoom.refreshTimer.schedule(task, 300);
	}
	
	/**
	 * A negative x longer than SWIPE_MIN_DISTANCE expands a collapsed row (its fight and enter
	 * buttons show); a non-negative x past the same distance collapses it. Every room with a
	 * matching id changes. A room already in that state gets no refresh.
	 */
	final void onRefreshRoomData(RoomEntry room){

		if(x<0){
			if(Math.abs(x)>SWIPE_MIN_DISTANCE && !room.expanded){
				for (int i=0; i<KaKa.roomCount; i++) {
					if(GameRoom.allRooms[i].id==room.id){
						GameRoom.allRooms[i].expanded=true;
					}
				}
				RefreshUI();
				
			}
		}
		else{
			if(Math.abs(x)>SWIPE_MIN_DISTANCE && room.expanded){
				for (int i = 0; i < KaKa.roomCount; i++) {
					if (GameRoom.allRooms[i].id == room.id) {
						GameRoom.allRooms[i].expanded = false;
					}
				}
				RefreshUI();
				
			}
		}
	
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
	
}
